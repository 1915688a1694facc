/*
 * Read-only holder of a FlagModel button and a FootMarkListModel list, exposed only through
 * getters.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;

public class LocusHomeModel {
    private FlagModel button;
    private ArrayList<FootMarkListModel> list;

    public FlagModel getButton() {
        return button;
    }

    public ArrayList<FootMarkListModel> getList() {
        return list;
    }
}
