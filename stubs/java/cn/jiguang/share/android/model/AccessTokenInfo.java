/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the token and open id
 * a completed authorize hands to AuthListener.onComplete.
 */
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {

    private final String token;
    private final String openid;

    public AccessTokenInfo(String token, String openid) {
        this.token = token;
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
