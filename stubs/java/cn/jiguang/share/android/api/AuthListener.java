/*
 * Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the listener of an
 * authorize (third-party sign-in) request; on success action is 1 and data an AccessTokenInfo.
 */
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
