/*
 * Groups three lists (FocusModel, NavModel and HomeModel items) with plain getters and setters.
 * The lists are stored and returned as given, so callers share the same list objects.
 */
package com.priratix.sportschina.model;

import java.util.List;

public class NewHomeModel {

    public List<FocusModel> getFocus() {
        return focus;
    }

    public void setFocus(List<FocusModel> focus) {
        this.focus = focus;
    }

    public List<NavModel> getNav() {
        return nav;
    }

    public void setNav(List<NavModel> nav) {
        this.nav = nav;
    }

    public List<HomeModel> getList() {
        return list;
    }

    public void setList(List<HomeModel> list) {
        this.list = list;
    }

    private List<FocusModel> focus;
    private List<NavModel> nav;
    private List<HomeModel> list;

}
