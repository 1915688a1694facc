package com.priratix.sportschina.model;

/**
 * 发表动态成功后返回的分享对象（/circle/api/send）
 */
public class CircleShareModel {

    private String tid;
    private ShareModel shareinfo;

    public String getTid() {
        return tid;
    }

    public ShareModel getShareinfo() {
        return shareinfo;
    }
}
