/*
 * Read-only holder of order and display strings, exposed only through getters.
 */
package com.priratix.sportschina.model;

import com.google.gson.annotations.SerializedName;

public class MyApplyModel {
    private String order_sn;
    private String title;
    private String sub_title;
    private String desc;
    private String type;
    private String schema;


    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Gson maps the JSON key "package" onto packageX, since package is a reserved word in Java.
     * getPackageX returns it.
     */
    @SerializedName("package")

    private String packageX;
}
