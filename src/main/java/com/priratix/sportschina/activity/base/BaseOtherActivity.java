package com.priratix.sportschina.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础 Activity（无侧滑返回）：欢迎页、首页、强制下线页等直接继承；
 * {@link BaseActivity} 在此之上加侧滑返回、标题栏回调、网络监听等。
 * <p>
 * onCreate 中依次：setContentView(getLayoutId())、ButterKnife 绑定、initData()、setEvent()。
 */
public abstract class BaseOtherActivity extends AppCompatActivity {

    /**
     * 权限请求码
     */
    public static final int PERMISSION_REQUEST_CODE = 1024;

    public String TAG = getClass().getSimpleName();

    protected Gson gson = new Gson();

    /**
     * 页面是否在前台（onResume 与 onPause 之间）
     */
    protected boolean isFront;

    /**
     * 退出登录/强制下线（{@link Constant#LOGOUT} 广播）时关闭页面
     */
    private final BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips finish() when the page is already closing, so a second logout broadcast has no
            // effect.
            if (!isFinishing()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subclass setup so a logout broadcast during initData() still
        // closes the page. It is unregistered unconditionally in onDestroy(), so the two calls
        // must stay paired.
        registerReceiver(mLogoutReceiver, new IntentFilter(Constant.LOGOUT));
        setContentView(getLayoutId());
        // 不解绑：子类在 super.onDestroy() 之后仍使用绑定的 view
        ButterKnife.bind(this);
        initData();
        setEvent();
    }

    /**
     * @return 页面布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置事件监听
     */
    protected abstract void setEvent();

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Analytics or Glide failures are logged and swallowed so they cannot break the lifecycle.
        // isFront is set before this block, so it is set even when they fail.
        try {
            MobclickAgent.onResume(this);
            Glide.with(this).resumeRequests();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Cleared and paused before super.onPause(), so subclasses see isFront == false while the
        // pause is running.
        isFront = false;
        try {
            MobclickAgent.onPause(this);
            Glide.with(this).pauseRequests();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mLogoutReceiver);
        // Dismissed before super.onDestroy() so the loading dialog does not outlive this window.
        dismissDialog();
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 加载框

    public void showProgressDialog() {
        LoadingPlugIn.instance().showProgressDialog(this);
    }

    public void dismissDialog() {
        LoadingPlugIn.instance().dismissDialog();
    }

    // ---------------------------------------------------------------- 权限

    /**
     * 请求未授予的权限
     *
     * @param permissions 权限数组
     * @return 是否发起了权限请求（发起后结果回调 {@link #onRequestPermission()} 或 {@link #onRequestPermissionFail()}）；
     * 全部已授予时返回 false
     */
    public boolean checkPermission(String[] permissions) {
        // Below API 23, or with a null array, no request is made and neither callback fires. The
        // caller must treat false as "already usable".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            List<String> denied = findDeniedPermissions(permissions);
            if (!denied.isEmpty()) {
                // Only the permissions still denied are requested, so the result arrays cover that
                // subset only.
                ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]),
                        PERMISSION_REQUEST_CODE);
                return true;
            }
        }
        return false;
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to subclasses. Only PERMISSION_REQUEST_CODE drives the two
        // callbacks.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, as for an interrupted request, counts as a failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            onRequestPermission();
        } else {
            onRequestPermissionFail();
        }
    }

    /**
     * {@link #checkPermission(String[])} 请求的权限全部授予
     */
    protected void onRequestPermission() {
    }

    /**
     * {@link #checkPermission(String[])} 请求的权限有被拒绝的
     */
    protected void onRequestPermissionFail() {
    }

    // ---------------------------------------------------------------- 状态栏

    /**
     * 设置状态栏
     *
     * @param immersive true：沉浸式，内容延伸到透明状态栏下（布局自己用 CommonUtils.setStatusBarHeight 留出高度）；
     *                  false：内容在状态栏下方，状态栏颜色为 color
     * @param color     非沉浸式时状态栏的颜色（颜色值）
     */
    public void setTitleBar(boolean immersive, int color) {
        // Below KitKat the status bar is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Starts from the current flags so other system UI flags set elsewhere are kept.
            int flags = decorView.getSystemUiVisibility();
            if (immersive) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // LAYOUT_STABLE is not cleared when leaving immersive mode.
                flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.setStatusBarColor(color);
            }
            decorView.setSystemUiVisibility(flags);
            // In immersive mode the icon colour is left as it was.
            if (!immersive) {
                // 浅色状态栏用深色图标
                setStatusBarDarkFont(isLightColor(color));
            }
        } else {
            // KitKat only has a translucent status bar, so color is ignored here.
            if (immersive) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    private static boolean isLightColor(int color) {
        // Colours with alpha below 0x80 (128) count as dark, which gives light icons.
        if (Color.alpha(color) < 0x80) {
            return false;
        }
        // Weighted brightness on a 0–255 scale. White gives 255, so it is light. Pure red gives
        // 0.299 × 255 ≈ 76, so it is dark. 0xBBBBBB gives 187, which is light, while 0xBABABA
        // gives exactly 186, which is not, because the test is strictly greater.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }

    /**
     * 状态栏图标深色(true)/浅色(false)
     */
    private void setStatusBarDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 设置状态栏图标为深色(true)或浅色(false)，MIUI 旧版本通过其扩展接口设置
     *
     * @return 是否设置成功
     */
    public boolean setMiuiStatusBarDarkMode(boolean darkMode) {
        boolean result = false;
        Window window = getWindow();
        try {
            // Reflection fails on systems without this class. The exception is swallowed and the
            // result then depends only on the API 23 path below.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask): the flag is always in the mask, so passing 0 as the
            // value clears it.
            extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception ignored) {
            // 非 MIUI
        }
        // On API 23+ the standard flag is also set, and true is returned even when the MIUI call
        // failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarDarkFont(darkMode);
            result = true;
        }
        return result;
    }
}
