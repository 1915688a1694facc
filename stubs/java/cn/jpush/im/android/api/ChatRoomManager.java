/*
 * Stand-in for the JMessage SDK (cn.jpush.im), which no registry serves: ChatRoomManager.
 * There is no JMessage server in this build: entering or leaving a chat room answers the
 * callback at once, on the calling thread, with JMessageClient's NO_SERVER status (and no
 * conversation).
 */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    private ChatRoomManager() {
    }

    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        if (callback != null) {
            callback.gotResult(JMessageClient.NO_SERVER, JMessageClient.NO_SERVER_DESC, null);
        }
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        if (callback != null) {
            callback.gotResult(JMessageClient.NO_SERVER, JMessageClient.NO_SERVER_DESC);
        }
    }
}
