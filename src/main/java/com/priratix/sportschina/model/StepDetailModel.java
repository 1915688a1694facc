package com.priratix.sportschina.model;

import java.util.ArrayList;

/**
 * 一个月的计步数据（分组）
 */
public class StepDetailModel {

    private String month;
    private ArrayList<StepModel> data;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<StepModel> getData() {
        return data;
    }

    public void setData(ArrayList<StepModel> data) {
        this.data = data;
    }
}
