package com.priratix.sportschina.model;

import java.util.List;

/**
 * 勋章分组（/member/api/medal_list）
 */
public class HonerListModel {

    private String name;
    private List<HonerModel> data;

    public String getName() {
        return name;
    }

    public List<HonerModel> getData() {
        return data;
    }
}
