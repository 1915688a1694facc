/*
 * Uses JobScheduler to bring the app back when it is no longer running. onStartJob stores the
 * service in a static field that isJobServiceAlive checks, then posts the job parameters as a
 * message to a handler. The handler launches WelcomeActivity if the app is not alive, then
 * finishes the job. onStopJob removes pending handler messages so a stopped job does not open the
 * activity afterwards.
 */
package com.priratix.sportschina.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.priratix.sportschina.activity.home.WelcomeActivity;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * 利用JobScheduler 启动activity保活
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {
    /**
     * volatile so isJobServiceAlive, called from any thread, sees the instance that onStartJob
     * stored.
     */
    private static volatile Service mKeepAliveService = null;
    private static final int MESSAGE_ID_TASK = 1;

    private  Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                //android L 以上用jobscheduler拉起
                if (!CommonUtils.isAPPALive(getApplicationContext(), getApplication().getPackageName())) {
                    Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                    // Needed because a Service context has no activity task of its own to start
                    // into.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Passing false tells JobScheduler not to reschedule this run.
                jobFinished((JobParameters) msg.obj, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    });


    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

      //触发了加载任务,开启service
    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            mKeepAliveService = this;

            Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果没有停止任务
        return true;
    }

    /**
     * 停止任务
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        try {
            mHandler.removeMessages(MESSAGE_ID_TASK);
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false asks JobScheduler not to retry a job stopped early.
        return false;
    }
}
