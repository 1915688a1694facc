package com.priratix.sportschina.model;

/**
 * 训练营难度（/run/api/training_level）
 */
public class NearLevel {

    private String level;
    private String name;
    private String desc;
    private boolean select;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
