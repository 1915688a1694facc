package com.priratix.sportschina.activity.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.login.LoginOutActivity;
import com.priratix.sportschina.utils.Constant;

/**
 * 后台服务基类：以前台服务常驻（通知栏显示运行信息），收到强制下线时弹出下线提示页
 */
public abstract class BaseService extends Service {

    public static final String CHANNEL_ID = "sportschina_service";

    public static final int NOTIFICATION_ID = 0x5C01;

    /**
     * 更新常驻通知（首次调用时转为前台服务）
     *
     * @param title   标题，为空时用应用名
     * @param content 内容
     */
    protected void updateNotification(String title, String content) {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                    && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                    .setContentText(content)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                        flags | PendingIntent.FLAG_UPDATE_CURRENT));
            }
            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制下线：打开下线提示页（清除登录信息并回到登录页）
     */
    protected void showLoginOutTip(String message) {
        Intent intent = new Intent(this, LoginOutActivity.class);
        intent.putExtra(Constant.STRING, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
