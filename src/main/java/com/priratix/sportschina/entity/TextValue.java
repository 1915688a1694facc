package com.priratix.sportschina.entity;

/**
 * @description 单位（名称与 id）
 */
public class TextValue {
    private String text;
    private String value;

    public TextValue(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
