/*
 * Stand-in for Mob's SMSSDK (cn.smssdk), which no registry serves; used by the old SportsChinaApp
 * and widget/PhoneCodeComView. There is no Mob SMS service in this build (the live app sends its
 * SMS codes through its own backend): initSDK does nothing, and getting or submitting a code
 * answers every registered handler at once, on the calling thread, with
 * afterEvent(event, RESULT_ERROR, a Throwable whose message is the JSON
 * {"status":NO_SERVICE,"detail":"..."}), the form in which the SDK reports its errors.
 */
package cn.smssdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final int NO_SERVICE = 600;
    private static final String NO_SERVICE_DETAIL = "短信验证服务不可用";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        answerError(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        answerError(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    private static void answerError(int event) {
        String message;
        try {
            message = new JSONObject().put("status", NO_SERVICE).put("detail", NO_SERVICE_DETAIL).toString();
        } catch (JSONException e) {
            message = NO_SERVICE_DETAIL;
        }
        Throwable error = new Throwable(message);
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, RESULT_ERROR, error);
        }
    }
}
