/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the Wechat platform.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {

    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
