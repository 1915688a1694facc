package com.priratix.sportschina.model;

public enum RunMapMoveType {
    INIT,           //不处理
    CLOCK,          //打卡，会自动回到上一个位置
    LOOK,     //查看，查看该点的位置
    SELF,
    BEFORE;        //返回上一个位置

}
