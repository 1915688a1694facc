package com.priratix.sportschina.model;

import java.util.ArrayList;

/**
 * 线路信息（DetailModel.info），与 LinesInfoActivity.LineInfo 同形：线路、点位、是否锁定
 */
public class LineInfo {
    public TakeLineModel info;
    public ArrayList<OrunPointModel> points;
    public int locked;
}
