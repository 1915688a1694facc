package com.priratix.sportschina.event;

/**
 * 报名时选定的组别
 */
public class SelectGroupEvent {
    private String groupId;

    public SelectGroupEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
