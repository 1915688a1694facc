/*
 * Holds one wallet record as eight public strings, including money and createtime, so any numeric
 * or date use needs parsing.
 */
package com.priratix.sportschina.model;

public class WalletRecordModel {

    public String logid;
    public String type;
    public String money;
    public String status_txt;
    public String status;
    public String remark;
    public String createtime;
    public String bak;
}
