/*
 * Handles callbacks from the JPush SDK. Custom messages and taps on notifications become screens
 * or events, and the other overridden callbacks only call the base class. A custom message's extra
 * JSON is parsed into a PushExtraBean, and its push_type picks one of three paths: start the
 * screen built from its schema, post an IMMsgReceiverEvent on the default EventBus, or open
 * ReceiverDialogActivity while the app's process is in the foreground. A tapped notification
 * starts the schema screen no matter whether the app is in the foreground.
 */
package com.priratix.sportschina.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.priratix.sportschina.activity.common.ReceiverDialogActivity;
import com.priratix.sportschina.event.IMMsgReceiverEvent;
import com.priratix.sportschina.model.PushExtraBean;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器,修改发送内容,点击,显示内容等
 */

public class JMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPush";

    /**
     * Lets the base class handle the custom message first, then applies the app's routing to it.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // The SDK may pass null here, so nothing is read before this check.
        if (notificationMessage == null) {
            return;
        }
        String extra = notificationMessage.notificationExtras;
        if (!TextUtils.isEmpty(extra)) {
            try {
                // A malformed extra makes Gson throw, and the catch below logs it, so a bad
                // payload only drops the tap.
                PushExtraBean extraBean = new Gson().fromJson(extra, PushExtraBean.class);
                if(extraBean!=null){
                    Intent it = CommonUtils.getIntent(context, extraBean.schema);
                    // A schema that resolves to no intent, or to one without a target component,
                    // is skipped rather than started.
                    if (it != null && it.getComponent() != null) {
                        // The receiver's context is not an activity, so the new task flag is
                        // needed for startActivity to work from here.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }


    /**
     * 自定义处理消息
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // Every failure in this method, including a null push_type making the string switch throw,
        // ends in the catch and silently drops the message.
        try {
            String message = customMessage.message;
            LogUtils.logE("processCustomMessage", "--------" + message);
            String extra = customMessage.extra;
            LogUtils.logE("processCustomMessage", "--------" + extra);
            if (!TextUtils.isEmpty(extra)) {
                // The TypeToken form yields the same PushExtraBean as the class-based call in
                // onNotifyMessageOpened.
                PushExtraBean pushExtraBean = new Gson().fromJson(extra, new TypeToken<PushExtraBean>() {
                }.getType());
                switch (pushExtraBean.push_type) {
                    case "LOGOUT":
                        // A logout push goes straight to the schema screen, whatever the
                        // foreground state, and carries the message text under Constant.STRING.
                        Intent intent = CommonUtils.getIntent(context, pushExtraBean.schema);
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra(Constant.STRING, message);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case "TEAM_PUSH":
                        // Team messages clear every shown JPush notification and hand the whole
                        // payload to EventBus subscribers instead of opening a screen.
                        JPushInterface.clearAllNotifications(context);
                        IMMsgReceiverEvent event = new IMMsgReceiverEvent();
                        event.msg = message;
                        event.pushExtra = pushExtraBean;
                        event.pushType = pushExtraBean.push_type;
                        EventBus.getDefault().post(event);
                        break;
                    default:
                        // Other push types are dropped while the app is in the background. Only a
                        // foreground app gets the dialog activity.
                        if (isForeground(context)) {
                            Intent intent2 = new Intent(context, ReceiverDialogActivity.class);
                            intent2.putExtra(Constant.STRING, message);
                            intent2.putExtra(Constant.MEDIA, pushExtraBean.schema);
                            // TYPE tells ReceiverDialogActivity whether there is a link: 1 when
                            // the schema is empty or null, 2 when a schema is passed along in
                            // Constant.MEDIA.
                            if (TextUtils.isEmpty(pushExtraBean.schema)) {
                                intent2.putExtra(Constant.TYPE, 1);
                            } else {
                                intent2.putExtra(Constant.TYPE, 2);
                            }
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        }
                        break;
                }
            } else {
                // With no extra at all, the message is shown as a plain type 1 dialog, again only
                // in the foreground.
                if (isForeground(context)) {
                    Intent intent2 = new Intent(context, ReceiverDialogActivity.class);
                    intent2.putExtra(Constant.STRING, message);
                    intent2.putExtra(Constant.TYPE, 1);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when a running process whose name equals the package name has foreground
     * importance. A null process list counts as background.
     */
    boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String currentPackageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matching on processName means only the default process, named after the package,
            // counts. Other processes of the app never qualify.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
