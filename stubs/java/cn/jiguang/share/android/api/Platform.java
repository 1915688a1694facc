/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: Platform, a share or
 * sign-in platform (QQ, Wechat, WechatMoments, SinaWeibo), known by its name.
 */
package cn.jiguang.share.android.api;

public abstract class Platform {

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
