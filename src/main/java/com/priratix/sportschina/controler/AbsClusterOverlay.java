/*
 * Base for cluster overlays that keeps the state subclasses share: the map wrapper, cluster size
 * and distance, pixel-to-meter values, every marker on the map and the map from each Cluster to
 * its Marker. Adding items, handling cluster clicks and teardown are left to subclasses.
 */
package com.priratix.sportschina.controler;

import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.Cluster;
import com.priratix.sportschina.cluster.ClusterItem;
import com.priratix.sportschina.ibiz.IMapCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsClusterOverlay implements IMapCallBack {
  /**
   * 聚合范围的大小（指点像素单位距离内，MarkerBag进行聚合）
   */
  protected static final int CLUSTER_RADIUS = 50;

  protected static final int PX_THRESHOLD_VALUE = 10;
  protected MapWrapper mAMap;

  /**
   * 聚合范围的大小(指点像素单位距离内clusterItem聚合)
   */
  protected float mClusterSize;

  protected double mClusterDistance;


  /**
   * 地图上的MarkerBag
   */
  protected List<Marker> mAllMarkers = new ArrayList<>();

  /**
   * MarkerBag和Cluster关联的Map
   */
  protected Map<Cluster, Marker> mMarkers = new HashMap<Cluster, Marker>();

  protected float mPXInMeters, mPxThresholdValue;
  /**
   * 重新添加可聚合的markers。地图缩放或者移动后
   *
   * @param markers
   */
  public void applyMarkers(List<Marker> markers) {
    // A null list is ignored and the previous list is kept. Otherwise the caller's list object
    // itself is stored, so later changes the caller makes to it show up here.
    if (markers != null) {
      mAllMarkers = markers;
    }
  }

  public abstract void addClusterItem(ClusterItem item);

  public abstract void onClusterClick(Marker marker);
  public abstract void destroy();
}
