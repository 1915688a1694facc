/*
 * Creates MarkerBag objects for map markers. Each create method builds a new MarkerBag tagged with
 * one of the distinct type constants 1 to 9. It passes that bag, together with the caller's data,
 * to a MarkerBagProcessFactory method and returns whatever that method returns.
 */
package com.priratix.sportschina.factory;

import com.priratix.sportschina.cluster.MarkerBag;

/**
 * Holds only static members. The marker type is fixed when the bag is constructed, before the
 * process method ever sees it.
 */
public class MarkerBagFactory {

    /**
     * 当前位置
     */
    public static final int RUN_MARKER_TYPE_LOCATION = 1;

    /**
     * 圈子跑步
     */
    public static final int RUN_MARKER_TYPE_NORMAL = 2;

    /**
     * 未开始跑样点
     */
    public static final int RUN_MARKER_TYPE_NOT_START_ORIGIN = 3;

    /**
     * 附近跑步队伍
     */
    public static final int RUN_MARKER_TYPE_NEAR_RUN = 4;

    /**
     * 矿点
     */
    public static final int RUN_MARKER_TYPE_MINING_POINT = 5;

    /**
     * 聚合点
     */
    public static final int RUN_MARKER_TYPE_CLUSTER = 6;

    /**
     * 观光
     */
    public static final int RUN_MARKER_TYPE_SCENIC = 7;

    /**
     *足迹
     */
    public static final int RUN_MARKER_TYPE_FOOT_MARK = 8;

    /**
     * 用户标记
     */
    public static final int RUN_MARKER_TYPE_USER_POINT = 9;

    /**
     * 创建当前位置
     */
    public static <T> MarkerBag<T> createLocationMarkerBag(T data) {
        // T passes through this class unchecked, so the process method decides what the data must
        // contain. The location bag gets type 1.
        return MarkerBagProcessFactory.processLocationMarkerBag(data, new MarkerBag<T>(RUN_MARKER_TYPE_LOCATION));
    }

    /**
     * 创建运动标记 => 圈子跑步
     */
    public static <T> MarkerBag<T> createRunNormalMarkerBag(T data) {
        return MarkerBagProcessFactory.processRunNormalMarkerBag(data, new MarkerBag<T>(RUN_MARKER_TYPE_NORMAL));
    }

    /**
     * 矿点
     */
    public static <T> MarkerBag<T> createMiningPointMarkerBag(T data) {
        // Mining points reuse processRunNormalMarkerBag, the same processing as normal run
        // markers. The bag still keeps type RUN_MARKER_TYPE_MINING_POINT (5) rather than 2.
        return MarkerBagProcessFactory.processRunNormalMarkerBag(data, new MarkerBag<T>(RUN_MARKER_TYPE_MINING_POINT));
    }


    /**
     * 创建未开始点
     */
    public static <T> MarkerBag<T> createRunNotStartOriginMarkerBag(T dataFrom) {
        // Not-started origin points get type 3 and go through processRunNotStartOriginMarkerBag.
        return MarkerBagProcessFactory.processRunNotStartOriginMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_NOT_START_ORIGIN));
    }

    /**
     * 创建附近跑步队伍
     */
    public static <T> MarkerBag<T> createNearRunMarkerBag(T dataFrom) {
        return MarkerBagProcessFactory.processNearRunMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_NEAR_RUN));
    }

    /**
     * 创建聚类点
     */
    public static <T> MarkerBag<T> createClusterMarkerBag(T dataFrom) {
        return MarkerBagProcessFactory.processClusterMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_CLUSTER));
    }

    /**
     * 创建观光Marker
     */
    public static <T> MarkerBag<T> createScenicMarkerBag(T dataFrom) {
        return MarkerBagProcessFactory.processScenicMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_SCENIC));
    }

    /**
     * 创建足迹Marker
     */
    public static <T> MarkerBag<T> createFootMarkMarkerBag(T dataFrom) {
        return MarkerBagProcessFactory.processFootMarkMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_FOOT_MARK));
    }

    /**
     * 用户标记
     */
    public static <T> MarkerBag<T> createUserMarkMarkerBag(T dataFrom) {
        // Each call creates a new bag, so two calls with the same data return two distinct bags of
        // type 9.
        return MarkerBagProcessFactory.processUserMarkerBag(dataFrom, new MarkerBag<T>(RUN_MARKER_TYPE_USER_POINT));
    }


}
