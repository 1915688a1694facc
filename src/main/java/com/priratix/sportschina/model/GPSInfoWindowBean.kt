/*
 * Holds the text for the popup on the current map point.
 */
package com.priratix.sportschina.model

/**
 * 地图上当前点的弹框
 */
class GPSInfoWindowBean {
    var info: String? = null
}
