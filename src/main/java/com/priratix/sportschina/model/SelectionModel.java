/*
 * Describes one selectable option: its text, its image resource ids for the normal and selected
 * states, and whether it is currently selected.
 */
package com.priratix.sportschina.model;

/**
 * 选项模型
 */
public class SelectionModel {
    public int normalBmpResId; // 未选中，图片资源id
    public int selectedBmpResId; // 已选中，图片资源id
    /**
     * The constructor does not set key, so it stays null until it is assigned directly.
     */
    public String key; // 标识
    public String content; // 标题文字
    public boolean selected; // 是否选中


    public SelectionModel(int normalBmpResId, int selectedBmpResId, String content, boolean selected) {
        this.normalBmpResId = normalBmpResId;
        this.selectedBmpResId = selectedBmpResId;
        this.content = content;
        this.selected = selected;
    }
}
