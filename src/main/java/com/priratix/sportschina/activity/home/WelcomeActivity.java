/*
 * Runs the launch screen: once the agreement notice has been accepted, now or earlier, it checks
 * permissions, starts the push, analytics and crash SDKs, shows either a cached launch ad with a
 * countdown or a plain logo, and calls the init endpoint. The init response is written into
 * SharedPreferences, may start asset preloads and may open an update dialog. Navigation leaves
 * through startHomeActivity, guarded by isLaunch, or through startTwoActivity when the ad is
 * tapped; both open Home or Login and, if one resolves, a deep-link target above it. The handler
 * carries the delayed navigation runnables and the progress messages, and onDestroy clears it.
 */
package com.priratix.sportschina.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.DownloadManager;
import basicinfo.http.DownloadTask;
import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.VersionModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseOtherActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.model.LaunchModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.dialog.DealNoticeDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.UpdateDialog;
import com.priratix.sportschina.view.progress.ArcProgress;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xsj.crasheye.Crasheye;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseOtherActivity {
    /**
     * Serves two jobs: it runs the delayed refreshActivity and startTwoActivity runnables, and it
     * applies the progress values that ProgressThread sends from its worker thread.
     */
    private WelcomeHandler handler = new WelcomeHandler(this);
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.countDowntime)
    TextView countDowntime;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_default_logo)
    ImageView ivDefaultLogo;
    @BindView(R.id.countDownTimer)
    RelativeLayout countDownTimer;
    @BindView(R.id.arc_progressbar)
    ArcProgress arcProgressbar;
    @BindView(R.id.welcome_progress)
    ProgressBar progressBar;//总进度条
    private SharedPreferences preferences;
    private LaunchModel launchModel;
    private String channel;
    private String schema;

    /**
     * Passed to checkPermission in start; the result decides whether the SDKs start at once or
     * whether getValue runs directly.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        // A missing flag counts as not yet agreed, so a fresh install always sees the notice
        // first; declining finishes the activity without starting anything.
        boolean noticeAgree = SharedPreferencesUtils.getUtils().getBoolean("NOTICE_AGREE", false);
        if (!noticeAgree) {
            DealNoticeDialog noticeDialog = new DealNoticeDialog();
            noticeDialog.setDealClickListener(new DealNoticeDialog.OnDealClickListener() {
                @Override
                public void agree() {
                    start();
                }

                @Override
                public void disagree() {
                    finish();
                }
            });
            noticeDialog.show(getSupportFragmentManager(), "notice");
        } else {
            start();
        }
    }

    /**
     * The deep-link URI from the launching intent is kept in schema so that startHomeActivity can
     * open its target above Home. When checkPermission returns false, getValue runs without the
     * SDK setup; when it returns true, only the SDKs start here, and onRequestPermission later
     * runs the SDK setup and getValue together.
     */
    void start() {
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                this.schema = uri.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences = SharedPreferencesUtils.getUtils().getPreferences();
        boolean result = checkPermission(needPermissions);
        if (!result) {
            getValue();
        }else{
            initOtherSDK();
        }
    }

    void initOtherSDK() {
        // Read first because the push, statistics and crash SDK setup calls below all pass this
        // channel.
        channel = CommonUtils.getChannel(getContext(),"UMENG_CHANNEL");
        initJPush();
        initUMeng();
        initBaidu();
        initUser();
        initCrasheye();
    }

    private void initBaidu() {
        //设置渠道
        StatService.setAppChannel(this, channel, true);
        StatService.autoTrace(this, true, false);
    }

    private void initUser() {
        UserModel userModel = CommonUtils.getUserModel();
        if(userModel != null){
            // The same "o_"-prefixed uid is sent to the statistics and crash SDKs, so their
            // records for one logged-in user carry the same identifier; nothing is set when no
            // user is stored.
            StatService.setUserId(getContext(),"o_"+userModel.getUid());
            Crasheye.setUserIdentifier("o_"+userModel.getUid());
        }
    }

    private void initJPush() {
        JPushInterface.init(this);            // 初始化 JPush
        JPushInterface.setDebugMode(false);   // 关闭调试模式
        JPushInterface.stopCrashHandler(this);
        JPushInterface.setChannel(this, channel);
        JShareInterface.init(this);
        JShareInterface.setDebugMode(false);
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.stopCrashHandler(this);
        JMessageClient.init(this);
        JMessageClient.setDebugMode(false);
    }

    void initUMeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initCrasheye() {
        try {
            CommonUtils.getUserModel();
            String key = "CRASHEYE_APP_KEY";
            Crasheye.init(this, key);
            Crasheye.setChannelID(channel);
            Crasheye.setAppVersion(CommonUtils.getVersionName(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermission() {
        super.onRequestPermission();
        initOtherSDK();
        getValue();
    }

    private void checkAd() {
        // Only an isshow value of exactly 1 shows the ad. For example, a showtime of 3 drives the
        // arc over 3000 ms and posts refreshActivity after 3000 ms. The countdown runs 4000 ms
        // because onTick's integer division of a time just under 4000 gives 3, so the first number
        // shown matches showtime.
        if (launchModel.getIsshow() == 1) {//广告
            progressBar.setVisibility(View.GONE);
            countDownTimer.setVisibility(View.VISIBLE);
            updateProgress(arcProgressbar, launchModel.getShowtime() * 1000);
            Timer timer = new Timer(launchModel.getShowtime() * 1000 + 1000, 1000);
            timer.start();
            // Removing first keeps one pending refreshActivity at most, so a repeated checkAd
            // cannot leave two launches queued.
            handler.removeCallbacks(refreshActivity);//执行前清理 handler 的 runnable
            Glide.with(this).load(launchModel.getSource()).centerCrop().into(ivAd);
            handler.postDelayed(refreshActivity, launchModel.getShowtime() * 1000);
        } else {//默认显示logo
            // With no ad, nothing is posted here; showDialog posts refreshActivity after the init
            // response reports no update.
            progressBar.setVisibility(View.VISIBLE);
            ivAd.setClickable(false);
            ivDefaultLogo.setVisibility(View.VISIBLE);
            countDownTimer.setVisibility(View.GONE);
            ivLogo.setVisibility(View.INVISIBLE);
            tvTime.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.INVISIBLE);
        }
    }

    //初始化获取数据
    public void getValue() {
        boolean networkAvailable = CommonUtils.isNetworkAvailable(getContext());
        if (!networkAvailable) {
            showNetDialog();
            return;
        }
        getLaunchInfo();//获取启动页信息
        checkAd();
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/init", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model != null) {
                    try {
                        JSONObject object = new JSONObject(model.getData().toString());
                        JSONObject basic = object.optJSONObject("basic");
                        if (basic != null) {
                            // Only the "basic" section is saved with a non-empty del argument,
                            // which makes saveFlag also preload the QR code, the home background
                            // and the CSS file; "adinfo" and "ini" are saved without those
                            // preloads.
                            saveFlag(basic, "basic");
                        }
                        JSONObject adinfo = object.optJSONObject("adinfo");
                        if (adinfo != null) {
                            saveFlag(adinfo, "");
                        }
                        JSONObject ini = object.optJSONObject("ini");
                        if (ini != null) {
                            saveFlag(ini, "");
                        }
                        JSONObject version = object.optJSONObject("version");
                        if (version != null) {
                            VersionModel versionModel = gson.fromJson(version.toString(), VersionModel.class);
                            // Navigation after a successful response goes through showDialog, so a
                            // response with no version object leaves leaving the screen to any
                            // refreshActivity that checkAd already posted.
                            showDialog(versionModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body goes straight on to the next screen rather than waiting
                        // on the update check.
                        startHomeActivity();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                startHomeActivity();
            }
        });
    }

    private void startHomeActivity() {
        // The isLaunch guard matters because several paths can reach here: the delayed
        // refreshActivity, the skip button, the update dialog's "later" choice and request
        // failure. Only the first of them starts activities.
        if (isLaunch) return;
        Intent schemaIntent = null;
        if (!TextUtils.isEmpty(schema)) {
            schemaIntent = CommonUtils.getIntent(getContext(), schema);
            if (schemaIntent != null && schemaIntent.getComponent() != null) {
                Intent home = new Intent(getContext(), HomeActivity.class);
                // Home goes first in the array, so it sits below the deep-link screen and going
                // back from that screen lands on Home.
                startActivities(new Intent[]{home, schemaIntent});
            }
        }
        // This branch also covers an empty schema or a link that resolves to no component. In
        // those cases a stored user goes to Home and otherwise Login opens with TYPE 1.
        if (schemaIntent == null || schemaIntent.getComponent() == null) {
            Intent intent = new Intent();
            UserModel userModel = CommonUtils.getUserModel();
            if (userModel != null) {
                intent.setClass(getContext(), HomeActivity.class);
            } else {
                intent.setClass(getContext(), LoginActivity.class);
                intent.putExtra(Constant.TYPE, 1);
            }
            startActivity(intent);
        }
        isLaunch = true;
        finish();
    }

    private void showNetDialog() {
        // If the activity is already destroyed it returns, so no dialog is attached to a dead
        // window. Both buttons finish the splash screen; OK first opens system settings.
        if (isDestroyed()) return;
        String string = getResources().getString(R.string.net_none);
        MessageDialog dialog = new MessageDialog(getContext(),
                getString(R.string.sure), getString(R.string.cancel));
        dialog.setConfirmTextAndColor(getResources().getString(R.string.sure), getResources().getColor(android.R.color.black));
        dialog.setTitle(getString(R.string.alert));
        dialog.setMessage(string);
        dialog.setMessageColor(getResources().getColor(android.R.color.black));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(settingsIntent);
                finish();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    /**
     * 进入首页
     */
    Runnable refreshActivity = new Runnable() {
        @Override
        public void run() {
            startHomeActivity();
        }
    };
    /**
     * Set only in startHomeActivity; once true, later calls to it do nothing.
     */
    private boolean isLaunch = false;

    //显示升级界面
    private void showDialog(VersionModel model) {
        // When an ad is showing, checkAd has already posted refreshActivity for the end of the ad,
        // so only the logo case posts its own one-second delay here.
        if (model.getNeedupdate() == 0) {//不更新直接进入首页
            if (launchModel.getIsshow() != 1) {
                handler.postDelayed(refreshActivity, 1 * 1000);
            }
        } else {
            if (isDestroyed() || isFinishing()) return;
            progressBar.setVisibility(View.GONE);
            UpdateDialog dialog = new UpdateDialog(this, model);
            // A force value of 1 makes the dialog a forced update; any other value allows it to be
            // dismissed.
            if (model.getForce() == 1) {
                dialog.setFourceUpdate(true);
            } else {
                dialog.setFourceUpdate(false);
            }
            dialog.setUpdateListener(updateListener);
            dialog.show();
        }
    }

    UpdateDialog.OnUpdateListener updateListener = new UpdateDialog.OnUpdateListener() {
        @Override
        public void onCancel(int type) {
            // Type 0 continues to the next screen and type 1 closes the app's launch screen; any
            // other type does nothing.
            switch (type) {
                case 0://暂不更新
                    startHomeActivity();
                    break;
                case 1://退出按钮
                    finish();
                    break;
            }
        }
    };

    /**
     * 进度条
     */
    public void updateProgress(ArcProgress progress, int LoadingTime) {
        // The stepping runs on a plain thread so that its sleeps do not block the UI thread; the
        // actual view update comes back through handler.
        new Thread(new ProgressThread(progress, LoadingTime)).start();
    }

    /**
     * Static with a weak reference, so a queued message does not keep a finished activity
     * reachable. Each message carries the progress value in what and the target view in obj.
     */
    private static class WelcomeHandler extends Handler {
        private WeakReference<WelcomeActivity> weakReference;

        public WelcomeHandler(WelcomeActivity activity) {
            this.weakReference = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WelcomeActivity activity = weakReference.get();
            if (activity != null) {
                ArcProgress arcProgress = (ArcProgress) msg.obj;
                arcProgress.setProgress(msg.what);
            }
        }
    }

    /**
     * 进度线程
     */
    class ProgressThread implements Runnable {
        private ArcProgress progressBar;
        private int delayTime;

        public ProgressThread(ArcProgress progressBar, int LoadingTime) {
            this.progressBar = progressBar;
            this.delayTime = LoadingTime;
        }

        public void run() {
            // The view gets 101 values from 0 to 100 with a pause of delayTime / 100 before each.
            // A 3000 ms load gives 30 ms steps, about 3030 ms in total. The loop stops early once
            // the activity is finishing.
            for (int i = 0; i <= 100; i++) {
                if (isFinishing()) {
                    return;
                }
                Message message = new Message();
                message.what = i;
                message.obj = progressBar;
                SystemClock.sleep(this.delayTime / 100);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 定义倒计时类
     */
    public class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division; onFinish is empty because
            // refreshActivity does the navigation.
            countDowntime.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Every key in the object is stored as a string, and commit writes synchronously so the
     * preload reads just below see the new values.
     */
    private void saveFlag(JSONObject object, String del) {
        if (object != null) {
            try {
                SharedPreferences.Editor edit = preferences.edit();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = object.getString(key);
                    edit.putString(key, value);
                }
                edit.commit();
                if (!TextUtils.isEmpty(del)) {
                    String dl_qrcode = preferences.getString("dl_qrcode", "");
                    try {
                        Glide.with(getContext()).load(dl_qrcode).downloadOnly(280, 280);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    String homepage_bg_url = preferences.getString("homepage_bg_url", "");
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    try {
                        Glide.with(getContext()).load(homepage_bg_url).downloadOnly(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    //预加载css样式
                    String richtxt_css = preferences.getString("richtxt_css", "");
                    if (!TextUtils.isEmpty(richtxt_css)) {
                        String parent = FileUtils.getCacheDirectory(getContext()).getAbsolutePath();
                        String fileName = FileUtils.getFileName(richtxt_css);
                        // Drops a query string from the file name, so "style.css?v=2" is saved as
                        // "style.css".
                        String[] split = fileName.split("[?]");
                        if (split.length > 1) {
                            fileName = split[0];
                        }
                        // On success, DownloadListener replaces the stored richtxt_css URL with
                        // this local path.
                        DownloadManager.getInstance().add(richtxt_css, parent, fileName, new DownloadListener(parent + "/" + fileName));
                        DownloadManager.getInstance().download(richtxt_css);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed on this screen, so the launch flow can only leave through its
        // own paths.
        if (event.getKeyCode()
                == KeyEvent.KEYCODE_BACK)
            return true;

        else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_next, R.id.iv_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Skip replaces the pending launch with one that runs after 10 ms, so
                // startHomeActivity still runs through the handler on the main thread.
                handler.removeCallbacks(refreshActivity);
                handler.postDelayed(refreshActivity, 10);
                break;
            case R.id.iv_ad:
                if (launchModel == null) return;
                String schema = launchModel.getSchema();
                if (TextUtils.isEmpty(schema)) return;
                if (!"orun://".equalsIgnoreCase(schema)) {
                    handler.removeCallbacks(refreshActivity);
                    handler.postDelayed(startTwoActivity, 10);
                }
                break;
        }
    }

    /**
     * Builds the same Home-or-Login first screen as startHomeActivity and adds the ad's deep-link
     * screen on top when the link resolves to a component; otherwise it opens only the first
     * screen.
     */
    Runnable startTwoActivity = new Runnable() {
        @Override
        public void run() {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent();
            UserModel userModel = CommonUtils.getUserModel();
            if (userModel != null) {
                intents[0].setClass(getContext(), HomeActivity.class);
            } else {
                intents[0].setClass(getContext(), LoginActivity.class);
                intents[0].putExtra(Constant.TYPE, 1);
            }
            String schema = launchModel.getSchema();
            Intent intent = CommonUtils.getIntent(getContext(), schema);
            if (intent != null && intent.getComponent() != null) {
                intents[1] = intent;
                startActivities(intents);
            } else {
                startActivity(intents[0]);
            }
            finish();
        }
    };

    private void getLaunchInfo() {
        String launch = preferences.getString("launch", "");
        if (!TextUtils.isEmpty(launch)) {
            // The ad image is fetched into Glide's cache at screen size, ahead of the load in
            // checkAd. An empty cached value gives a new LaunchModel, so checkAd always has a
            // model to read.
            launchModel = gson.fromJson(launch, new TypeToken<LaunchModel>() {
            }.getType());
            if (launchModel != null) {
                DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                Glide.with(getContext()).load(launchModel.getSource()).downloadOnly(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        } else {
            launchModel = new LaunchModel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onRequestPermissionFail() {
        super.onRequestPermissionFail();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears the pending navigation runnables and progress messages, so none of them runs
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    class DownloadListener implements DownloadTask.DownloadListener {
        String filePath;

        public DownloadListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onSuccess() {
            preferences.edit().putString("richtxt_css", filePath).commit();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onProgress(float progress) {
        }
    }
}
