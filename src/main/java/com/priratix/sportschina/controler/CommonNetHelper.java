/*
 * Builds request parameters for a set of server endpoints and hands each request to the shared
 * OkHttpHelper instance, which runs it asynchronously and reports back through an
 * HttpResultListener. Most methods are single calls that put their arguments into a map under the
 * server's key names. The SMS request is the exception: when the server answers with error 7001
 * and a non-null data element, it shows a captcha dialog using that data as the app id. After a
 * successful check it resends the same request with the captcha ticket and extra fields added. The
 * methods keep no state between calls; only the caller's listener carries results out.
 */
package com.priratix.sportschina.controler;

import android.content.Context;
import android.text.TextUtils;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.OkHttpHelper.HttpResultListener;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.XXTEA;

import com.priratix.sportschina.utils.CommonUtils;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonNetHelper {
    /**
     * 获取验证码发送请求
     *
     * @param mobile
     * @param type
     * @param listener
     */
    public static void smsNetReq(final Context context, final String mobile, final String type, String from,final HttpResultListener listener) {
        // The same four fields are built again in the captcha retry below, so any change to these
        // key names or values must be made there as well.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // TextUtils.isEmpty treats null and "" alike, so either one sends type "0".
        if (TextUtils.isEmpty(type))
            params.put("type", "0");
        else
            params.put("type", type);
        // The sign is produced from the context and the mobile number, then passed through
        // XXTEA.encrypt before it is sent.
        params.put("sign", XXTEA.encrypt(BaseUtils.getSmsSign(context, mobile)));
        params.put("from", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/service/send/sms", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // The base listener's handling runs first; the caller's listener is optional and
                // is skipped when null.
                super.onSuccess(result);
                if (listener == null)
                    return;
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (listener == null)
                    return;
                // 7001: 需要图片验证码校验
                if (result.getError_no() == 7001 && !result.getData().isJsonNull()) {
                    // The data element, read as a string, becomes the captcha app id; the outer
                    // exception and result stay in scope so a failed check can still report them.
                    showTCaptchaDialog(context, result.getData().getAsString(), new TCaptchaVerifyListener() {
                        @Override
                        public void onVerifyCallback(JSONObject jsonObject) {
                            int ret = jsonObject.optInt("ret");
                            // A ret of 0 is a passed check; any other value falls to the else
                            // branch, which reports the original 7001 failure rather than a new
                            // one.
                            if (0 == ret) {
                                String ticket = jsonObject.optString("ticket");
                                String randStr = jsonObject.optString("randstr");
                                // The retry sends the original four fields plus the ticket and
                                // randstr from the captcha callback, the device's host IP and the
                                // method marker.
                                Map<String, String> params = new HashMap<>();
                                params.put("mobile", mobile);
                                if (TextUtils.isEmpty(type))
                                    params.put("type", "0");
                                else
                                    params.put("type", type);
                                params.put("sign", XXTEA.encrypt(BaseUtils.getSmsSign(context, mobile)));
                                params.put("from", "0");
                                params.put("ticket", ticket);//票据信息
                                params.put("client_ip", CommonUtils.getHostIP());
                                params.put("randstr", randStr);
                                params.put("method", "tcapt");
                                // The retry's outcome goes straight to the caller; a second 7001
                                // here is forwarded as a failure and opens no further dialog.
                                OkHttpHelper.getInstance().executeAsyncTask("/service/send/sms", params, new SimpleHttpListener() {
                                    @Override
                                    public void onSuccess(ResultModel result) {
                                        super.onSuccess(result);
                                        if (listener == null)
                                            return;
                                        listener.onSuccess(result);
                                    }

                                    @Override
                                    public void onFailure(Exception e, ResultModel result) {
                                        super.onFailure(e, result);
                                        if (listener == null)
                                            return;
                                        listener.onFailure(e, result);
                                    }
                                });

                            } else {
                                if (listener == null)
                                    return;
                                listener.onFailure(e, result);
                            }

                        }
                    }, "");
                } else {
                    // Any other error code, or a 7001 without data, is forwarded unchanged;
                    // listener is already known to be non-null from the check above.
                    listener.onFailure(e, result);
                }
            }
        });
    }


    /**
     * 显示图片验证码Dialog
     *
     * @param context
     */
    public static void showTCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String clientType) {
        // clientType is passed through to the dialog, and smsNetReq passes an empty string; the
        // verify result arrives later through listener, not as a return value.
        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(context, appId, listener, clientType);
        tCaptchaDialog.show();

    }

    /**
     * 获取发现互连入口
     *
     * @param listener
     */
    public static void findMainReq(HttpResultListener listener) {
        // This endpoint takes no parameters, so null is passed in place of a map.
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/get_discovery", null, listener);
    }

    /***
     * 获取个人资料
     * @param listener
     */
    public static void mineUserBaseProfile(HttpResultListener listener) {
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/profile", null, listener);
    }

    /**
     * 获取发现页小圈推荐人物
     *
     * @param lasttid
     * @param limit
     * @param isposition
     * @param listener
     */
    public static void findCircleRec(String lasttid, String limit, String isposition, HttpResultListener listener) {
        Map<String, String> params = new HashMap<>();
        // lasttid is left out entirely when it is null or empty rather than sent blank, while
        // limit and isposition are always put, even when null.
        if (!TextUtils.isEmpty(lasttid)) {
            params.put("lasttid", lasttid);
        }
        params.put("limit", limit);
        params.put("isposition", isposition);
        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/timeline", params, listener);
    }

    /**
     * 请求组队详细资料
     *
     * @param teamId
     * @param httpResultListener
     */
    public static void reqTeamDetailInfo(String teamId, HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/get_team_info", params, httpResultListener);
    }

    /**
     * 设置领队
     *
     * @param teamId
     * @param userId
     * @param httpResultListener
     */
    public static void appointLeader(String teamId, String userId, HttpResultListener httpResultListener) {
        // to_uid names the member being acted on; team_set_leader and team_kick read the same pair
        // of keys.
        Map<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        params.put("to_uid", userId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_set_leader", params, httpResultListener);
    }

    /**
     * @param teamId
     * @param userId
     * @param httpResultListener
     */
    public static void kickOutTeam(String teamId, String userId, HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        params.put("to_uid", userId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_kick", params, httpResultListener);
    }

    /**
     * 解散队伍
     *
     * @param teamId
     * @param httpResultListener
     */
    public static void dissolveTeam(String teamId, HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_dissolve", params, httpResultListener);
    }

    /**
     * @param lineId
     * @param friendId
     * @param httpResultListener
     */
    public static void exitTeam(String lineId, String friendId, String teamId, HttpResultListener httpResultListener) {
        // lineId goes under the key lineid and friendId under fid, the names this endpoint reads.
        Map<String, String> params = new HashMap<>();
        params.put("lineid", lineId);
        params.put("team_id", teamId);
        params.put("fid", friendId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_quit", params, httpResultListener);
    }

    /**
     * 队员是否开始跑步
     *
     * @param lineId
     * @param teamId
     * @param httpResultListener
     */
    public static void teamStart(String lineId, String teamId, HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("lineid", lineId);
        params.put("team_id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_start", params, httpResultListener);
    }

    /**
     * 路线列表 以及 团队路线
     *
     * @param ispositon
     * @param httpResultListener
     */
    public static void reqLines(String ispositon, String start, HttpResultListener httpResultListener) {
        Map<String, String> params = new HashMap<>();
        // Exactly one of is_position or sort_type is sent: only the exact string "1" selects
        // is_position, while null, "0" or any other value sends sort_type "1" instead; start is
        // sent in both cases.
        if (TextUtils.equals(ispositon, "1")) {
            params.put("is_position", ispositon);
        } else {
            params.put("sort_type", "1");
        }
        params.put("start", start);
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/line_list", params, httpResultListener);
    }
}
