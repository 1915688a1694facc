package com.priratix.sportschina.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 调起第三方地图 App 导航到目的地(坐标为高德/国测局 gcj02)
 */
public class OpenGuideAppUtil {

    /** 高德地图 */
    private static final String PKG_AMAP = "com.autonavi.minimap";
    /** 百度地图 */
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";

    /**
     * 高德地图路线规划到 (lat, lng)
     */
    public static void goTominimap(Context context, String lat, String lng, String name) {
        if (context == null) return;
        if (!isInstalled(context, PKG_AMAP)) {
            SingleToastUtils.showToast(context, "您尚未安装高德地图");
            return;
        }
        String uri = "androidamap://route?sourceApplication=" + Uri.encode(appName(context))
                + "&dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(TextUtils.isEmpty(name) ? "终点" : name)
                + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(PKG_AMAP);
        launch(context, intent, "您尚未安装高德地图");
    }

    /**
     * 百度地图路线规划到 (lat, lng)
     */
    public static void goToBaiduMap(Context context, String lat, String lng, String name) {
        if (context == null) return;
        if (!isInstalled(context, PKG_BAIDU)) {
            SingleToastUtils.showToast(context, "您尚未安装百度地图");
            return;
        }
        String destination = "latlng:" + lat + "," + lng
                + "|name:" + (TextUtils.isEmpty(name) ? "终点" : name);
        String uri = "baidumap://map/direction?destination=" + Uri.encode(destination)
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(PKG_BAIDU);
        launch(context, intent, "您尚未安装百度地图");
    }

    private static void launch(Context context, Intent intent, String failMsg) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SingleToastUtils.showToast(context, failMsg);
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }
}
