package com.priratix.sportschina.model;

/**
 * 成绩列表的一行：名称 - 值
 */
public class KeyValueModel {

    public String key;
    public String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
