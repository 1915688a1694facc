package com.priratix.sportschina.entity;

/**
 * @description 动态的视频信息
 */
public class VideoInfo {
    private String thumbnail1;

    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }
}
