/*
 * Logs a user into the JMessage IM client and registers this object as the client's event receiver
 * until unregister removes it; the group model is held for subclasses.
 */
package com.priratix.sportschina.controler;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.priratix.sportschina.model.JGroupModel;
import com.priratix.sportschina.model.UserModel;

public class SuperMessageManager {

    protected UserModel mUser;
    protected JGroupModel mJgModel;
    private final static String TAG = RunMessageChatRoom.class.getSimpleName();

    public SuperMessageManager(UserModel user) {
        mUser = user;
    }

    protected void doIMConfig() {

        // Without a user, nothing is changed: no notification flag, no receiver registration and
        // no login.
        if (mUser == null)
            return;
        // IM account name is the uid prefixed with "o_", e.g. uid 42 gives "o_42".
        String mUserName = "o_" + mUser.getUid();
        JMessageClient.setNotificationFlag(Integer.MIN_VALUE);
        JMessageClient.registerEventReceiver(this);

        JMessageClient.login(mUserName, "IM_PASSWORD_PLACEHOLDER",
                new BasicCallback() {

                    // The login callback does nothing with the status or description it receives.
                    @Override
                    public void gotResult(int status, String desc) {
                    }
                });

    }

    protected void unregister(){
        JMessageClient.unRegisterEventReceiver(this);
    }
}
