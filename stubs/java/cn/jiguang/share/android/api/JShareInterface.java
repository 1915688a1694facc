/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: JShareInterface.
 * This build carries no platform client (WeChat, QQ, Weibo) to hand a share or a sign-in to, so
 * every share and authorize request answers its listener at once, on the calling thread, with
 * onError(platform, action, ERROR_NO_CLIENT, an exception naming the platform), as the SDK does
 * when the platform's app is not installed. action is 9 for a share, 1 for an authorize; platform
 * is null for an unknown name. A null listener is ignored. init and debug mode do nothing.
 */
package cn.jiguang.share.android.api;

import android.content.Context;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareInterface {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_NO_CLIENT = 40009;

    private JShareInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        listener.onError(platformOf(platformName), ACTION_SHARE, ERROR_NO_CLIENT, noClient(platformName));
    }

    public static void authorize(String platformName, AuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onError(platformOf(platformName), ACTION_AUTHORIZING, ERROR_NO_CLIENT, noClient(platformName));
    }

    private static Throwable noClient(String platformName) {
        return new IllegalStateException("客户端不可用: " + platformName);
    }

    private static Platform platformOf(String name) {
        if (Wechat.Name.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.Name.equals(name)) {
            return new WechatMoments();
        } else if (QQ.Name.equals(name)) {
            return new QQ();
        } else if (SinaWeibo.Name.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
