/*
 * Pairs a button FlagModel with a list of MovementModel entries; the setters store the given
 * references as they are, with no copying or checks.
 */
package com.priratix.sportschina.model;

import java.util.List;

public class HomeActiveListModel {
    private FlagModel button;
    private List<MovementModel> list;

    public FlagModel getButton() {
        return button;
    }

    public void setButton(FlagModel button) {
        this.button = button;
    }

    public List<MovementModel> getList() {
        return list;
    }

    public void setList(List<MovementModel> list) {
        this.list = list;
    }


}
