/*
 * Receives JPush broadcast intents and routes them by action. The registration id goes to
 * StatService, custom messages are processed, tapped notifications start the screen named by their
 * schema, and the remaining actions are only logged. Custom messages use the same push_type
 * routing as JMessageReceiver, with one difference in the default case. Instead of starting an
 * activity, this class shows a dialog straight from the receiver context: a two-button
 * MessageDialog when extra JSON is present, a one-button SingleSelectDialog when it is absent.
 * Both dialogs appear only while the app's process is in the foreground.
 */
package com.priratix.sportschina.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import basicinfo.utils.Logger;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.StatService;
import com.priratix.sportschina.R;
import com.priratix.sportschina.event.IMMsgReceiverEvent;
import com.priratix.sportschina.model.PushExtraBean;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 自定义接收器,修改发送内容,点击,显示内容等
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every handled action reads from this bundle, so the code expects the broadcast to carry
        // extras.
        Bundle bundle = intent.getExtras();
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        // This report runs before the switch, so it is sent for every action received, not only
        // for opened notifications.
        JPushInterface.reportNotificationOpened(context, msgId);
        switch (intent.getAction()) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                // The JPush registration id is passed to Baidu's StatService under the JIGUANG
                // platform so that statistics can be tied to this push id.
                StatService.setPushId(context, MtjConfig.PushPlatform.JIGUANG, regId);
                Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // Custom (non-notification) messages go through the same parsing and push_type
                // routing as in JMessageReceiver.
                processCustomMessage(context, bundle);
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is only logged here; arrival itself triggers no app
                // behaviour.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Logger.e(TAG, "[MyReceiver] 用户点击打开了通知");
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        // Parse failures are caught just below and only printed, so a malformed
                        // extra means the tap opens nothing.
                        PushExtraBean extraBean = new Gson().fromJson(extra, PushExtraBean.class);
                        if (extraBean != null) {
                            Intent it = CommonUtils.getIntent(context, extraBean.schema);
                            // Without a resolved component there is nothing to launch, so the tap
                            // is ignored.
                            if (it != null && it.getComponent() != null) {
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(it);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case JPushInterface.ACTION_RICHPUSH_CALLBACK:
                Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                // The connection flag defaults to false when the intent does not carry it.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                break;
            default:
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                break;
        }
    }

    /**
     * 自定义处理消息
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Any exception, including a null push_type reaching the string switch, is caught here and
        // logged as an extra JSON error.
        try {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtils.logE("processCustomMessage", "--------" + message);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtils.logE("processCustomMessage", "--------" + extra);
            if (!TextUtils.isEmpty(extra)) {
                PushExtraBean pushExtraBean = new Gson().fromJson(extra, new TypeToken<PushExtraBean>() {
                }.getType());
                // For example, push_type "TEAM_PUSH" posts an event and shows nothing. An unknown
                // type such as "NEWS" shows a MessageDialog, but only in the foreground.
                switch (pushExtraBean.push_type) {
                    case "LOGOUT"://退出登录推送
                        Intent intent = CommonUtils.getIntent(context, pushExtraBean.schema);
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra(Constant.STRING, message);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case "TEAM_PUSH"://团队消息
                        // All displayed notifications are cleared before subscribers receive the
                        // team message event.
                        JPushInterface.clearAllNotifications(context);
                        IMMsgReceiverEvent event = new IMMsgReceiverEvent();
                        event.msg = message;
                        event.pushExtra = pushExtraBean;
                        event.pushType = pushExtraBean.push_type;
                        EventBus.getDefault().post(event);
                        break;
                    default:
                        if (isForeground(context)) {
                            // The schema is kept for the dialog's confirm button rather than
                            // opened right away.
                            showMessage(context, pushExtraBean.schema, message);
                        }
                        break;
                }
            } else {
                if (isForeground(context)) {
                    // Without extra JSON there is no link, so only an OK dialog is shown.
                    showSingleDialog(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logE(TAG, "Get message extra JSON error!");
        }

    }

    /**
     * The OK callback is empty, so confirming only dismisses the dialog.
     */
    private void showSingleDialog(final Context context, String message) {//弹出提示框
        SingleSelectDialog selectDialog = new SingleSelectDialog(context);
        // A receiver context has no activity window token. The system alert window type lets the
        // dialog attach as an overlay window, which Android gates behind an overlay permission.
        selectDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        selectDialog.setMessage(message);
        selectDialog.setConfirmTextAndColor(context.getString(R.string.ok), ContextCompat.getColor(context, R.color.theme_color));
        selectDialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
            }
        });
    }

    /**
     * The cancel button does nothing. The confirm button opens the schema screen if the schema
     * resolves to a launchable intent.
     */
    private void showMessage(final Context context, final String schema, String message) {//弹出提示框
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        messageDialog.setMessage(message);
        messageDialog.setCancelTextAndColor(context.getString(R.string.cancel), ContextCompat.getColor(context, R.color.color_333333));
        messageDialog.setConfirmTextAndColor(context.getString(R.string.look_up), ContextCompat.getColor(context, R.color.theme_color));
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // The schema captured when the dialog was shown is resolved only when the user
                // confirms, so an unresolvable schema makes the button a no-op.
                Intent intent = CommonUtils.getIntent(context, schema);
                if (intent != null && intent.getComponent() != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Same foreground test as in JMessageReceiver: a null process list means background, and only
     * a foreground process named after the package counts.
     */
    boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
