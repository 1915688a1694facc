package com.priratix.sportschina;

import android.content.Context;
import android.text.TextUtils;

import basicinfo.BaseApplication;
import basicinfo.http.OkHttpHelper;
import basicinfo.utils.BaseAPI;
import basicinfo.utils.Logger;

import com.danikula.videocache.HttpProxyCacheServer;
import com.priratix.sportschina.utils.NetMonitor;

/**
 * 运动中国 Application：
 * 设置接口服务器地址、注册网络状态监听；第三方 SDK 的初始化在 WelcomeActivity 中进行
 */
public class SportsChinaApplication extends BaseApplication {

    private static final String TAG = "SportsChinaApplication";

    /**
     * 接口服务器地址的系统属性（如 -Dsportschina.server=http://127.0.0.1:8080），
     * 未设置时使用 {@link BaseAPI#BASEAPI}
     */
    public static final String SERVER_PROPERTY = "sportschina.server";

    private static HttpProxyCacheServer sProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        initServer();
        NetMonitor.getInstance().init(this);
    }

    /**
     * 接口服务器地址：系统属性 {@link #SERVER_PROPERTY}，否则 {@link BaseAPI#BASEAPI}（旧版接口 SportsChinaAPI 也用它）
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            server = BaseAPI.BASEAPI;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    private void initServer() {
        String server = getServer();
        String scheme = "http";
        int index = server.indexOf("://");
        if (index > 0) {
            scheme = server.substring(0, index);
        } else {
            server = scheme + "://" + server;
        }
        // 请求地址为 host + 接口路径，host 需带上协议
        OkHttpHelper.getInstance().init(scheme, server, "");
        Logger.e(TAG, "server: " + server);
    }

    /**
     * 视频边下边播的缓存代理
     */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }
}
