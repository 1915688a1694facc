package com.priratix.sportschina.model;

/**
 * 最近一次跑步（/member/api/profile 的 recent_run）
 */
public class RecentRunBean {
    public String title;
    public String ctime;
    public String schema;
}
