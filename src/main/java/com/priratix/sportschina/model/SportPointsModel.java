package com.priratix.sportschina.model;

/**
 * 成绩详情里各打卡点的数据（SportDataResultModel.result_points）；
 * dataType 为本地的展示方式：0 得分 1 用时
 */
public class SportPointsModel {

    private String title;
    private String ctime;
    private String costtime;
    private String score;
    private int dataType;

    public String getTitle() {
        return title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCosttime() {
        return costtime;
    }

    public String getScore() {
        return score;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
