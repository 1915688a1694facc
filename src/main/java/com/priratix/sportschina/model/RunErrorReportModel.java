package com.priratix.sportschina.model;

/**
 * 描述：跑步活动中位置异常上报模型
 */
public class RunErrorReportModel {
    public String lineid;
    public String fid;
    //切图
    public String screenshot;
    //用户
    public String uid;
    //点序号
    public String pid;
    //打卡半径
    public int radius;
    //点
    public String cur_pt;
    //距离目标距离
    public String distance;
    //精度
    public String acc;
    //当前位置
    public String cur_position;
    //目标位置
    public String dst_position;

}
