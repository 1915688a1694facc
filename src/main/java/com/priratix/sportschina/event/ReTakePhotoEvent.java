package com.priratix.sportschina.event;

/**
 * 打卡点照片重拍事件
 */
public class ReTakePhotoEvent {

    private String id;//点位 id

    public ReTakePhotoEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
