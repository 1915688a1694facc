package com.priratix.sportschina.event;

/**
 * 发布动态事件：通知 MomentTaskService 上传本地保存的动态
 */
public class PublishMomentEvent {

    private long momentId;

    public PublishMomentEvent(long momentId) {
        this.momentId = momentId;
    }

    public long getMomentId() {
        return momentId;
    }
}
