package com.priratix.sportschina.entity;

/**
 * @description 动态的视频信息
 */
public class VideoInfo {
    private String thumbnail1;
    private String vedioAddrdss;
    private String intro;

    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }

    public String getVedioAddrdss() {
        return vedioAddrdss;
    }

    public void setVedioAddrdss(String vedioAddrdss) {
        this.vedioAddrdss = vedioAddrdss;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
