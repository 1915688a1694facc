/*
 * Read-only holder of a name, uid, mobile, schema string and a FlagModel flag, exposed only
 * through getters.
 */
package com.priratix.sportschina.model;

public class MonitorModel {

    private String name;

    private String uid;

    private String mobile;
    private String schema;
    private FlagModel flag;


    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSchema() {
        return schema;
    }

    public FlagModel getFlag() {
        return flag;
    }
}
