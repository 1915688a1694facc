/*
 * Extends ApplyModel with a price, a display style, an id, source, category and time strings, and
 * a list of ImageExtraModel. Each field has a plain accessor. price has only a getter, so within
 * this class it is never assigned.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;

public class NewsModel extends ApplyModel {

    private String price;

    /**
     * show_style is an int with no range check. Whatever value is set is returned unchanged by
     * getShow_style.
     */
    private int show_style;

    /**
     * May be null when no list was set. getImgextra returns the stored list itself, so callers
     * share it.
     */
    private ArrayList<ImageExtraModel> imgextra;

    public String getPrice() {
        return price;
    }

    public int getShow_style() {
        return show_style;
    }

    public void setShow_style(int show_style) {
        this.show_style = show_style;
    }

    private String module;

    /**
     * id, source, categoryid and ftime are kept as strings, so ordering by ftime or matching by id
     * works on text, not numbers.
     */
    private String id;
    private String source;

    private String categoryid;

    private String ftime;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public ArrayList<ImageExtraModel> getImgextra() {
        return imgextra;
    }

    public void setImgextra(ArrayList<ImageExtraModel> imgextra) {
        this.imgextra = imgextra;
    }
}
