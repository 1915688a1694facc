/*
 * Carries a tip with its last update time as a long, a schema string, the strings b_c, t_c and
 * txt, and a Target, each read through a getter. Only tip, its update time and schema have
 * setters.
 */
package com.priratix.sportschina.model;

import basicinfo.model.Target;

public class StartOrunModel {
    private String tip;
    private String schema;
    private long tip_lastupdatetime;
    private String b_c;
    private String t_c;
    private String txt;

    private Target target;


    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public long getTip_lastupdatetime() {
        return tip_lastupdatetime;
    }

    public void setTip_lastupdatetime(long tip_lastupdatetime) {
        this.tip_lastupdatetime = tip_lastupdatetime;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getB_c() {
        return b_c;
    }

    public String getT_c() {
        return t_c;
    }

    /**
     * Returns the txt field, because the class has no field called title.
     */
    public String getTitle() {
        return txt;
    }

    public Target getTarget() {
        return target;
    }
}
