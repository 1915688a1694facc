package com.priratix.sportschina.model;

/**
 * Public-field banner record of cover, texts, link, URL and a flag object, with no behavior.
 */
public class BannerBean {

    public String cover;
    public String desc;
    public FlagModel flag;
    public String schema;
    public String sub_title;
    public String title;
    public String url;
}
