/*
 * Builds the app's main tabbed screen and runs its start-up and background side work. initData
 * starts the step and scheduled-task services, builds the tabs (adding a web tab only when a
 * stored news_url is present), picks a tab from the launching intent, and registers a network
 * receiver that re-broadcasts connectivity changes inside the app. One second later it applies the
 * stored default tab and asks the server whether an unfinished game exists; if so, a banner above
 * the tabs links to it. While resumed, copied clipboard text that holds a code wrapped in the
 * stored delimiter offers a join dialog, which verifies the code and opens the activity the server
 * names. Each onStart uploads stored step records, and onDestroy undoes the receiver and clipboard
 * registrations.
 */
package com.priratix.sportschina.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.FragmentTabHost;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseOtherActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.LineDetailWebFragment;
import com.priratix.sportschina.fragment.home.HomeV4PageFragment;
import com.priratix.sportschina.fragment.home.JoinFragment;
import com.priratix.sportschina.fragment.home.MineFragment;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.model.LaunchModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.service.MomentTaskService;
import com.priratix.sportschina.service.StepService;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.LocationUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.HomePopDialog;
import com.priratix.sportschina.view.dialog.HonerReceiveDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseOtherActivity {

    /**
     * Bound to android.R.id.tabhost; initData must call setup on it, with android.R.id.tabcontent
     * as the fragment container, before any addTab call.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    //tag的list
    ArrayList<String> tags = new ArrayList<>();
    //tag标签
    private String HOMEPAGE = "HOMEPAGE";
    /**
     * These tag strings, together with HOMEPAGE, are the keys setCurrentPosition compares with the
     * Constant.STRING intent extra; KANKAN is also passed as the web tab's title.
     */
    private String DISCOVERY = "DISCOVERY";
    private String MY = "MY";
    private String KANKAN = "KANKAN";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyDown compares
     * the next press against it.
     */
    private long mKeyTime;
    /**
     * Created and registered at most once by registerNetWorkDetect, and unregistered in onDestroy
     * only when it is non-null.
     */
    private NetBroadcastReceiver mNetWorkReceiver;
    /**
     * Theme colour read once in initData and applied to the confirm button of both message
     * dialogs.
     */
    private int confirmColor;
    private SharedPreferencesUtils preferencesUtils;
    /**
     * Built lazily on the first clipboard code and reused for later ones; the login prompt has its
     * own lazily built instance in loginTipDialog.
     */
    private MessageDialog messageDialog;
    private MessageDialog loginTipDialog;
    /**
     * Banner text for an unfinished game; stateView above it is resized between 0 and the status
     * bar height whenever the banner is shown or hidden.
     */
    @BindView(R.id.home_alert)
    TextView unFinishView;
    @BindView(R.id.home_state)
    View stateView;
    @BindView(R.id.home_root)
    RelativeLayout relativeLayout;

    @Override
    protected int getLayoutId() {
        // The layout must provide the tabhost, home_alert, home_state and home_root ids that the
        // bound fields expect.
        return R.layout.activity_home;
    }

    @Override
    protected void setEvent() {

    }

    /**
     * 请求权限的数组
     */
    String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};


    @Override
    protected void initData() {
        // Runs before the rest of the setup, and any exception it raises is caught inside it, so a
        // failed service start does not stop the tabs from being built.
        setupService();//启动计步与定时任务服务，并设置极光推送别名
        preferencesUtils = SharedPreferencesUtils.getUtils();
        confirmColor = getResources().getColor(R.color.theme_color);

        // setup must run before addTab, because the host needs the fragment manager and the
        // container id to attach tab fragments.
        mTabHost.setup(getContext(), getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.white);
        // The order of these calls fixes the tab indexes, and the tags list follows the same
        // order, so index i in tags is tab i. Without a news_url, MY is index 2; with one, KANKAN
        // is 2 and MY becomes 3.
        addTab(HOMEPAGE, "首页", R.drawable.selector_tab_home, HomeV4PageFragment.class, null);
        addTab(DISCOVERY, "参与", R.drawable.selector_tab_found, JoinFragment.class, null);
        //设置看看
        String strValue = preferencesUtils.getString("news_url");
        // The web tab is added only for a non-empty stored value beginning with "http"; its bundle
        // hands the URL, type 1 and title KANKAN to LineDetailWebFragment.
        if (!TextUtils.isEmpty(strValue) && strValue.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.STRING, strValue);
            bundle.putInt(Constant.TYPE, 1);
            bundle.putString(Constant.TITLE, KANKAN);
            addTab(KANKAN, "看看", R.drawable.selector_tab_kan, LineDetailWebFragment.class, bundle);
        }
        addTab(MY, "我的", R.drawable.selector_tab_mine, MineFragment.class, null);
        // Runs after every addTab call, so a tag from the intent can match any tab, including the
        // optional web tab.
        setCurrentPosition(getIntent());

        registerNetWorkDetect();//注册网络监听的广播
        showPop();
        config();
        // When checkPermission returns false, location starts here; the other path starts it from
        // onRequestPermission, using the same listener.
        if (!checkPermission(permissionArray)) {
            //无权限的时候   在 onRequestPermission 启动定位的监听
            //有权限的时候    在这里启动定位的监听
            LocationUtils.getUtils().startLocation(locationListener);
        }
        // After 1000 ms, switches to the tab index stored under "homepage_tab_default". If parsing
        // fails (for example on a missing or non-numeric value), index 0 is used. The switch is
        // skipped when that tab is already current. A stored "2" therefore replaces any tab picked
        // from the intent. The unfinished-game check then runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int strValue = 0;
                try {
                    strValue = Integer.parseInt(SharedPreferencesUtils.getUtils().getString("homepage_tab_default"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (strValue != mTabHost.getCurrentTab()) {
                    mTabHost.setCurrentTab(strValue);
                }
                getLastGame();
            }
        }, 1000);
        try {
            // Installs a shared HTTP response cache of 134217728 bytes (128 × 1024 × 1024, i.e.
            // 128 MiB) in the app cache directory; any failure is only logged.
            HttpResponseCache.install(FileUtils.getCacheDirectory(getContext()), 134217728L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRequestPermission() {
        // The base class call comes first, and location is then started for the permission-granted
        // path.
        super.onRequestPermission();
        //有权限的时候    在这里启动定位的监听
        LocationUtils.getUtils().startLocation(locationListener);

    }

    private void config() {
        //准备地图样式文件
        readyMapStyleFile();
    }

    /**
     * The asset is copied only when the target file does not exist yet. The copy runs on a new
     * thread so the asset read and file write stay off the UI thread, and an IOException is only
     * logged.
     */
    private void readyMapStyleFile() {
        final File mapStyleFile = CommonUtils.getMapStyleFile(getContext());
        if (!mapStyleFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtils.copyFile(getAssets().open("mapstyle.data"), mapStyleFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Created when the activity is constructed, so it posts to that thread's looper, which
     * initData's delayed tab switch depends on.
     */
    Handler handler = new Handler();
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            try {
                // Only a fix with error code 0 is used. The first such fix stops location updates,
                // so each start saves one "latitude,longitude" string, e.g. "39.9,116.4".
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    LocationUtils.getUtils().stopLocation();
                    String loc = amapLocation.getLatitude() + "," + amapLocation.getLongitude();
                    CommonUtils.saveLocation(getContext(), loc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows nothing when "pop" is empty, the activity is closing, the JSON parses to null, or
     * isshow is not 1. Otherwise the HomePopDialog is shown 300 ms later through a local Handler.
     */
    private void showPop() {
        String popJson = preferencesUtils.getString("pop");
        if (TextUtils.isEmpty(popJson)) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final LaunchModel model = gson.fromJson(popJson, LaunchModel.class);
        if (model == null || model.getIsshow() != 1) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomePopDialog dialog = new HomePopDialog(getContext());
                dialog.setLaunchModel(model);
                dialog.show();
            }
        }, 300);

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returns the base class value unchanged, so no extra state is retained across
        // configuration changes.
        return super.onRetainCustomNonConfigurationInstance();
    }

    /**
     * 收到新的 Intent 时切换选项卡
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Lets an activity already running as the home screen be sent to a given tab by a new
        // intent that carries a tag.
        super.onNewIntent(intent);
        setCurrentPosition(intent);

    }

    private void registerNetWorkDetect() {
        // The null check stops a second call from registering a second receiver, which onDestroy
        // would not unregister.
        if (mNetWorkReceiver == null) {
            mNetWorkReceiver = new NetBroadcastReceiver();
            IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkReceiver, netFilter);
        }
    }

    /**
     * 在跳转页面时，选项卡指定
     *
     * @param intent 携带的绑定
     */
    public void setCurrentPosition(Intent intent) {
        // Storing the intent makes later getIntent calls return it instead of the one that first
        // launched the activity.
        setIntent(intent);
        String stringExtra = intent.getStringExtra(Constant.STRING);

        // A missing or empty extra, or a tag that matches no entry in tags, leaves the current tab
        // unchanged.
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tags.get(i), stringExtra)) {
                mTabHost.setCurrentTab(i);
                break;
            }
        }

    }

    /**
     * 添加一个选项卡
     *
     * @param tag   标签，唯一标识
     * @param title 标题
     * @param icon  图片选择器
     * @param clx   绑定的fragment
     * @param args  携带的参数
     */
    private void addTab(String tag, String title, int icon, Class<?> clx, Bundle args) {
        // The tag is recorded before the tab is added, so the tags index always matches the tab
        // host index.
        tags.add(tag);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        // Inflated against the tab widget without attaching, so the indicator gets the widget's
        // layout parameters while the tab host does the attaching.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(title);
        imageView.setImageResource(icon);
        tabSpec.setIndicator(view);
        mTabHost.addTab(tabSpec, clx, args);
    }

    /**
     * 网络监听广播,监听网络断开连接和重新连接
     */
    class NetBroadcastReceiver extends BroadcastReceiver {

        /**
         * Turns the system CONNECTIVITY_ACTION into the app broadcast
         * "com.priratix.sportschina.utils.netmonitor". The extra net_type_key carries the active
         * network's ConnectivityManager type, or 0 when no network is available.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return;
            }
            NetworkInfo net = conn.getActiveNetworkInfo();
            Intent broadcast = new Intent();
            broadcast.setAction("com.priratix.sportschina.utils.netmonitor");
            if (net != null && net.isAvailable()) {
                broadcast.putExtra("net_type_key", net.getType());
            } else {
                broadcast.putExtra("net_type_key", 0);
            }
            sendBroadcast(broadcast);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; registerClipEvent removes the listener before adding it, so
        // repeated resumes never attach it twice.
        registerClipEvent();
    }

    private ClipChangedListener clipChangedListener;
    private ClipboardManager clipboardManager;

    private void registerClipEvent() {
        if (clipChangedListener == null) {
            clipChangedListener = new ClipChangedListener();
        }
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (clipboardManager == null || clipChangedListener == null) {
            return;
        }
        // Removing first is harmless when the listener is not registered and prevents duplicate
        // callbacks.
        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);

    }

    class ClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {

        @Override
        public void onPrimaryClipChanged() {
            //粘贴板改变之后的回调
            if (!clipboardManager.hasPrimaryClip()) {
                return;
            }
            if (clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                return;
            }
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            if (item == null) {
                return;
            }
            CharSequence ch = item.getText();
            if (ch == null) {
                return;
            }
            checkClipData(ch.toString());
        }

    }

    /**
     * Chain: subCode extracts the code, login is checked, the dialog shows the full copied text,
     * and confirming calls lineVerify with the extracted code.
     */
    private void checkClipData(String content) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final String codeStr = subCode(content);
        if (TextUtils.isEmpty(codeStr)) {
            return;
        }
        // Without a logged-in user, only the login prompt is shown and the code is not kept, so
        // the user must copy it again after logging in.
        if (CommonUtils.getUserModel() == null) {
            //如果没有登录，需要提示登录
            showLoginTip();
            return;
        }
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getContext(), "加入", "取消");
        }

        messageDialog.setConfirmTextAndColor("加入", confirmColor);
        messageDialog.setMessage(content);
        messageDialog.setTitle("");
        if (!isFinishing()) {
            messageDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    lineVerify(codeStr);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    private void lineVerify(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        // The code is sent Base64-encoded as code_str. On success, the response data is parsed
        // into UnFinishModel and handed to dividerIntent.
        params.put("code_str", CommonUtils.base64Encode(code));
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_verify", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result != null && result != null) {
                    UnFinishModel model = gson.fromJson(result.getData(), UnFinishModel.class);
                    dividerIntent(model);
                }
                // The progress dialog is dismissed after the navigation attempt, on both the
                // success and failure paths.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                CommonUtils.showToast(getContext(), result.getError_msg(), "");
            }
        });

    }

    /**
     * The schema string is turned into an Intent by CommonUtils.getIntent. The activity is started
     * only when that intent names a component; otherwise nothing happens.
     */
    private void dividerIntent(UnFinishModel model) {
        if (model == null) {
            return;
        }
        Intent intent = CommonUtils.getIntent(getContext(), model.schema);
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * 截取内容中首尾两个分隔符之间的口令
     */
    private String subCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // The delimiter comes from the "code_rege_str" preference and is matched as plain text
        // with contains and indexOf, not as a regular expression.
        String code_rege_str = preferencesUtils.getString("code_rege_str");
        if (TextUtils.isEmpty(code_rege_str)) {
            return null;
        }
        // The first and last occurrences bound the code, and start + 1 skips one character.
        // Example: with delimiter "#" and text "join #AB12# now", start is 5 and end is 10, giving
        // "AB12". With a single "#", end equals start and the result is null.
        if (content.contains(code_rege_str)) {
            int start = content.indexOf(code_rege_str);
            int end = content.lastIndexOf(code_rege_str);
            if (end <= start) {
                return null;
            }
            String substring = content.substring(start + 1, end);
            return substring;
        }
        return null;
    }

    /**
     * Confirming the dialog opens LoginActivity; cancelling does nothing.
     */
    private void showLoginTip() {
        if (loginTipDialog == null) {
            loginTipDialog = new MessageDialog(getContext(), "加入", "取消");
        }

        loginTipDialog.setConfirmTextColor(confirmColor);
        loginTipDialog.setTitle("登录后，可参加队友分享比赛");
        loginTipDialog.setMessage("需要获取您的昵称和头像");
        loginTipDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press, or one more than 2000 ms after the last, only records the time
            // and shows the exit toast. For example, a press at 10000 ms shows the toast, and a
            // press at 11500 ms exits. Key events are consumed either way.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mKeyTime) > 2 * 1000) {
                mKeyTime = currentTime;
                CommonUtils.showToast(getContext(), R.string.exit_toast);
            } else {
                Runtime.getRuntime().gc();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // If the 100 ms pause is interrupted, an AssertionError is thrown instead of
                    // finishing.
                    throw new AssertionError();
                }
                System.runFinalization();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish first sends Constant.LOGOUT, limited to this app's package, then disables
        // the closing transition animation.
        sendBroadcast(new Intent().setPackage(getPackageName()).setAction(Constant.LOGOUT));
        super.finish();
        overridePendingTransition(0, 0);
    }


    private void setupService() {
        try {
            int version = Build.VERSION.SDK_INT;
            // On API 26 and above, services are started with startForegroundService, which the
            // platform requires each service to follow with its own startForeground call.
            if (version > 25) {
                startForegroundService(new Intent(getContext(), StepService.class));
                startForegroundService(new Intent(getContext(), MomentTaskService.class));
            } else {
                startService(new Intent(getContext(), StepService.class));
                startService(new Intent(getContext(), MomentTaskService.class));
            }
            // The push alias sequence is the current millisecond time cast to int, which keeps
            // only its low 32 bits and may be negative. The alias itself is the device id.
            JPushInterface.setAlias(getContext(), (int) System.currentTimeMillis(), CommonUtils.getDeviceId(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户进入APP时上传之前的健康数据，上传成功后将非当天的记录标记为已上传
     */
    class ReportInfoTask extends AsyncTask<Object, Object, Object> {

        /**
         * The date is fixed when the task object is created; it decides which records count as
         * today.
         */
        String date = TimeUtils.getDate(System.currentTimeMillis());

        @Override
        protected Object doInBackground(Object... params) {
            try {
                if (CommonUtils.getUserModel() == null) {
                    return null;
                }
                ArrayList<StepModel> list = SportChinaHelper.getHelper().getStepList(0);
                if (list == null || list.isEmpty()) {
                    return null;
                }
                for (int i = 1; i < list.size(); i++) {
                    final StepModel model = list.get(i);
                    HashMap formMap = new HashMap<>();
                    formMap.put("date", model.getToday());
                    formMap.put("steps", model.getStep() + "");
                    formMap.put("calories", model.getCalories());
                    formMap.put("distance", model.getDistance());
                    formMap.put("high", model.getHigh());
                    OkHttpHelper.getInstance().executeTask("/sport/api/report_health_detail", formMap, new SimpleHttpListener() {
                        @Override
                        public void onSuccess(ResultModel result) {
                            super.onSuccess(result);
                            // Only records dated before today are marked with state 1 after a
                            // successful upload, so today's record keeps its earlier state.
                            if (!date.equals(model.getToday())) {
                                model.setState(1);
                                SportChinaHelper.getHelper().updateStep(model);
                            }

                        }
                    });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Saves STEP_TIME after every run, including runs that returned early without
            // uploading anything.
            preferencesUtils.saveLongValue(Constant.STEP_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 上传当天的步数数据
     */
    class ReportTodayStepTask extends AsyncTask<Object, Object, Object> {

        String date = TimeUtils.getDate(System.currentTimeMillis());

        @Override
        protected Object doInBackground(Object... params) {
            try {
                StepModel model = SportChinaHelper.getHelper().getStepData(date);
                if (model == null) {
                    return null;
                }
                HashMap formMap = new HashMap<>();
                formMap.put("date", model.getToday());
                formMap.put("steps", model.getStep() + "");
                formMap.put("calories", model.getCalories());
                formMap.put("distance", model.getDistance());
                formMap.put("high", model.getHigh());
                OkHttpHelper.getInstance().executeTask("/sport/api/report_health_detail", formMap, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Both tasks run on every onStart, including each return to this screen. The default
        // AsyncTask executor is serial, so the history upload runs before today's upload.
        new ReportInfoTask().execute();
        new ReportTodayStepTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Undoes the network receiver and clipboard listener registrations, then closes the voice
        // service, before the base class is destroyed.
        if (mNetWorkReceiver != null) {
            unregisterReceiver(mNetWorkReceiver);
        }
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        RunVoiceHandler.getInstance(this).closeService();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the unfinished-game banner after any result, including the request 101 started
        // from the banner. The result is then passed to every fragment the support fragment
        // manager holds.
        getLastGame();
        //将回调数据分发给HomeActivity下方的子Fragment
        FragmentManager fm = getSupportFragmentManager();
        if (null == fm) {
            return;
        }
        for (Fragment fragment : fm.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }


    }


    /**
     * Filled by gson from the response data. title labels the banner and schema is turned into an
     * intent; target is not read in this class.
     */
    class UnFinishModel {
        String title;
        String schema;
        Target target;
    }

    private void getHonerState() {
        final HashMap<String, String> params = new HashMap<>();
        // Requests medal status with from=1001. A parsed HonerModel is shown in a
        // HonerReceiveDialog, and parse errors are only logged.
        params.put("from", "1001");
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/get_medal_status", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                try {
                    HonerModel honerModel = gson.fromJson(result.getData(), HonerModel.class);
                    showHoner(honerModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
            }
        });
    }

    private void showHoner(HonerModel model) {
        // No dialog is shown for a null model or when the activity is closing or destroyed.
        if (model == null || isDestroyed() || isFinishing()) {
            return;
        }
        HonerReceiveDialog receiveDialog = new HonerReceiveDialog(getContext());
        receiveDialog.setHonerData(model);
        receiveDialog.show();
    }

    /**
     * 查询用户是否有正在进行中的游戏
     */
    public void getLastGame() {
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_unfinish_check", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Non-null data means a game is unfinished and shows the banner. Null data, or a
                // failed request, hides the banner and collapses stateView to height 0.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result.getData() != null) {
                    final UnFinishModel model = gson.fromJson(result.getData(), UnFinishModel.class);
                    showErrorDialog(model);
                } else {
                    unFinishView.setVisibility(View.GONE);
                    stateView.getLayoutParams().height = 0;
                    stateView.requestLayout();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                unFinishView.setVisibility(View.GONE);
                stateView.getLayoutParams().height = 0;
                stateView.requestLayout();
            }
        });
    }

    private void showErrorDialog(final UnFinishModel model) {

        // The spacer takes the status bar height before the banner is shown; the banner text falls
        // back to R.string.unfinish_game when title is empty.
        final int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
        stateView.getLayoutParams().height = statusBarHeight;
        stateView.requestLayout();
        unFinishView.setVisibility(View.VISIBLE);

        String title = TextUtils.isEmpty(model.title) ? getString(R.string.unfinish_game) : model.title;
        unFinishView.setText(title);
        // Clearing the old listener first leaves only this model's handler attached. Request code
        // 101 routes the return through onActivityResult, which rechecks the game.
        unFinishView.setOnClickListener(null);
        unFinishView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = CommonUtils.getIntent(getContext(), model.schema);
                if (intent == null || intent.getComponent() == null) {
                    return;
                }
                startActivityForResult(intent, 101);

            }
        });
    }

    /**
     * Shows the exit_orun toast on success and the error_msg toast on failure.
     */
    class ExitListener extends SimpleHttpListener {

        @Override
        public void onSuccess(ResultModel result) {
            super.onSuccess(result);
            CommonUtils.showToast(getContext(), R.string.exit_orun);

        }

        @Override
        public void onFailure(Exception e, ResultModel result) {
            super.onFailure(e, result);
            CommonUtils.showToast(getContext(), R.string.error_msg);
        }
    }
}
