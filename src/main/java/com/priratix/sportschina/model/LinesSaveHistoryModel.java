/*
 * Public-field holder of three time strings and an isLocal flag.
 */
package com.priratix.sportschina.model;

public class LinesSaveHistoryModel {
    public String starttime;
    public String createtime;
    public String endtime;
    public boolean isLocal;
}
