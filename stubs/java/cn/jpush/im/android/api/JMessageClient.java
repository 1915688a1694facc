/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: JMessageClient.
 * This build has no JMessage (IM) server: init, debug mode, the notification flag and the event
 * receiver registration do nothing; login answers its callback at once, on the calling thread,
 * with NO_SERVER and NO_SERVER_DESC (as the SDK does when it cannot reach its server); logout
 * does nothing; no conversation exists, so deleting one answers false; no event is ever posted.
 */
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** The status every request of this stand-in answers: no IM server can be reached. */
    static final int NO_SERVER = 871310;
    static final String NO_SERVER_DESC = "no JMessage server in this build";

    private JMessageClient() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (callback != null) {
            callback.gotResult(NO_SERVER, NO_SERVER_DESC);
        }
    }

    public static void logout() {
    }

    public static boolean deleteChatRoomConversation(long roomId) {
        return false;
    }
}
