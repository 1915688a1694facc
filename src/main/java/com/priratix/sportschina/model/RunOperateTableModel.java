package com.priratix.sportschina.model;

/**
 * 描述：表示后台无操作的代理
 */
public class  RunOperateTableModel {
    ///距离上次操作间隔时常，毫秒
    public long operateTime;
    //无操作多少秒后开启
    public int noOperateDelayTime;

}
