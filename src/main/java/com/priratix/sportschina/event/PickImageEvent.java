package com.priratix.sportschina.event;

/**
 * 报名时选好的健康证明图片（本地路径）
 */
public class PickImageEvent {
    private String path;

    public PickImageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
