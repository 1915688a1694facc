/*
 * Holds a video submission's name, intro, address and path as plain Strings behind getters and
 * setters. Being Serializable with only String fields, the whole object can be written out by Java
 * serialization.
 */
package com.priratix.sportschina.entity;

import java.io.Serializable;

/**
 * 媒体中心视频实体
 * 用于视频提交;
 *
 */
public class SaveUserVideo implements Serializable {
    private String vedioName;
    private String intro;
    /**
     * Set separately from vedioPath; nothing ties the two values together.
     */
    private String vedioAddrdss;
    /**
     * 记录视频地址;
     */
    private String vedioPath;

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVedioAddrdss() {
        return vedioAddrdss;
    }

    public void setVedioAddrdss(String vedioAddrdss) {
        this.vedioAddrdss = vedioAddrdss;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }
}
