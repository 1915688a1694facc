package basicinfo.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import basicinfo.BaseApplication;
import basicinfo.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础工具（业务工具类 CommonUtils 继承于此）
 */
public class BaseUtils {

    /**
     * 网络类型：无网络
     */
    public static final int NET_NONE = 1;
    /**
     * 网络类型：WIFI
     */
    public static final int NET_WIFI = 2;
    /**
     * 网络类型：移动网络
     */
    public static final int NET_MOBILE = 3;
    /**
     * 网络类型：其它（以太网、蓝牙等）
     */
    public static final int NET_OTHER = 4;

    /**
     * 最近一次定位 "纬度,经度"
     */
    public static final String LOCATION_KEY = "location";

    private static final String DEVICE_ID_KEY = "device_id";

    private static Toast sToast;
    private static Handler sMainHandler;

    /**
     * Prefers the application context so the static toast and other callers never keep an Activity
     * alive. Returns null only when context is null and BaseApplication has no context either.
     */
    private static Context appContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            return app != null ? app : context;
        }
        return BaseApplication.getContext();
    }

    /**
     * Resources.getSystem() gives the system display metrics, so the size helpers still work when
     * the application context is not yet available.
     */
    private static Resources resources() {
        Context context = BaseApplication.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    // ---------------------------------------------------------------- 尺寸

    public static int dip2px(float dpValue) {
        final float scale = resources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5. Negative input truncates toward zero instead: -4.5
        // becomes -4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = resources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context, 25);
    }

    /**
     * 状态栏高度(px)，系统未给出时按 defaultDp 计算
     */
    public static int getStatusBarHeight(Context context, int defaultDp) {
        Resources res = context != null ? context.getResources() : resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = res.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return dip2px(defaultDp);
    }

    /**
     * 把占位 view 的高度设为状态栏高度（沉浸式标题下使用）
     */
    public static void setStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        // Before KitKat a window cannot draw under a translucent status bar, so the placeholder
        // collapses to height 0.
        int height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(context) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet laid out has no params; it gets full width and the computed height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * 底部导航栏高度(px)
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : resources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Reads only the dimension value; 0 when the resource is absent.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---------------------------------------------------------------- Toast

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return;
        }
        show(ctx, ctx.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 提示 msg，后接 extra（可为空）
     */
    public static void showToast(Context context, String msg, String extra) {
        // Null parts become empty; if both are null the text is empty and nothing is shown.
        show(context, (msg == null ? "" : msg) + (extra == null ? "" : extra), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, String extra) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return;
        }
        showToast(ctx, ctx.getString(resId), extra);
    }

    /**
     * Empty messages are dropped. The previous toast is cancelled so rapid calls replace each
     * other instead of queueing. sToast is only touched inside runOnMain, that is, on the main
     * thread.
     */
    private static void show(Context context, final String msg, final int duration) {
        final Context ctx = appContext(context);
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(ctx, msg, duration);
                sToast.show();
            }
        });
    }

    /**
     * 屏幕中央的两行提示：msg（颜色 msgColor）及下方的 tips（颜色 tipsColor，可为空）
     *
     * @param msgColor  颜色资源id
     * @param tipsColor 颜色资源id
     */
    public static void showToastCenter(Context context, final String msg, final int msgColor,
                                       final String tips, final int tipsColor) {
        final Context ctx = appContext(context);
        // Shown when at least one of msg and tips has text; each line is added only if non-empty.
        if (ctx == null || (TextUtils.isEmpty(msg) && TextUtils.isEmpty(tips))) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(ctx);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                int padding = dip2px(16);
                layout.setPadding(padding, dip2px(12), padding, dip2px(12));
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(dip2px(6));
                layout.setBackgroundDrawable(background);
                if (!TextUtils.isEmpty(msg)) {
                    layout.addView(makeText(ctx, msg, color(ctx, msgColor, Color.WHITE), 16));
                }
                if (!TextUtils.isEmpty(tips)) {
                    TextView tipsView = makeText(ctx, tips, color(ctx, tipsColor, 0xCCFFFFFF), 13);
                    tipsView.setPadding(0, dip2px(6), 0, 0);
                    layout.addView(tipsView);
                }
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = new Toast(ctx);
                sToast.setView(layout);
                sToast.setDuration(Toast.LENGTH_LONG);
                sToast.setGravity(Gravity.CENTER, 0, 0);
                sToast.show();
            }
        });
    }

    private static TextView makeText(Context ctx, String text, int color, int sp) {
        TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A resId that does not exist, including 0, throws NotFoundException and yields defColor.
     */
    private static int color(Context ctx, int resId, int defColor) {
        try {
            return ContextCompat.getColor(ctx, resId);
        } catch (Resources.NotFoundException e) {
            return defColor;
        }
    }

    /**
     * Runs the task inline, and so synchronously, when already on the main thread; otherwise it
     * posts to the main looper and returns at once. The handler is created lazily under the class
     * lock.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (BaseUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(runnable);
        }
    }

    // ---------------------------------------------------------------- 网络

    public static boolean isNetworkAvailable(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：{@link #NET_NONE} 无网络、{@link #NET_WIFI}、{@link #NET_MOBILE}、{@link #NET_OTHER}
     */
    public static int getNetType(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return NET_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NET_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    /**
     * 本机 IPv4 地址（非回环），没有时返回 127.0.0.1
     */
    public static String getHostIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null. The first non-loopback IPv4 address found in
            // enumeration order wins, whichever interface it is on.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    // ---------------------------------------------------------------- 应用信息

    public static String getVersionName(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取 manifest 中 application 的 meta-data（如渠道 UMENG_CHANNEL），没有时返回 ""
     */
    public static String getChannel(Context context, String key) {
        Context ctx = appContext(context);
        if (ctx == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                if (value != null) {
                    // Numeric meta-data comes back as a number, not a String; String.valueOf turns
                    // an Integer 1001 into "1001".
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设备标识：ANDROID_ID，取不到时生成一个 UUID 并保存
     */
    public static String getDeviceId(Context context) {
        Context ctx = appContext(context);
        String id = null;
        try {
            if (ctx != null) {
                id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty id, or that one fixed value, falls back to a random id kept in preferences. The
        // first fallback call creates and saves it, and later calls reuse it until the preferences
        // are cleared.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            SharedPreferencesUtils utils = SharedPreferencesUtils.getUtils();
            id = utils.getString(DEVICE_ID_KEY);
            if (TextUtils.isEmpty(id)) {
                // UUID with its dashes removed: 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                utils.saveStringValue(DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    /**
     * /common/api/init 下发并保存的配置项
     */
    public static String getSettingOneInfo(String key) {
        return SharedPreferencesUtils.getUtils().getString(key);
    }

    /**
     * 保存最近一次定位 "纬度,经度"（随请求签名一起上报）
     */
    public static void saveLocation(Context context, String location) {
        // Null is saved as "" so the stored location is never null.
        SharedPreferencesUtils.getUtils().saveStringValue(LOCATION_KEY, location == null ? "" : location);
    }

    // ---------------------------------------------------------------- 签名

    /**
     * 请求签名明文，调用方以 XXTEA.encrypt(getSign(ctx)) 放入表单字段 _secdata
     * （以及 WebView 的 Orun-Ticket 头和 _secdata cookie）。
     * <p>
     * 明文为 UTF-8 的 URL 查询串（各值经 URLEncoder 编码），字段依次为：
     * <pre>
     *   uid=&lt;用户id&gt;&amp;token=&lt;登录token&gt;&amp;device=&lt;设备id&gt;&amp;version=&lt;版本名&gt;
     *   &amp;platform=android&amp;loc=&lt;纬度,经度&gt;&amp;time=&lt;unix秒&gt;&amp;nonce=&lt;6位随机数&gt;
     * </pre>
     * uid、token 取自登录时保存的 "user" json（登录接口 data）的 uid、token 字段，未登录时为空。
     */
    public static String getSign(Context context) {
        String uid = "";
        String token = "";
        String userJson = SharedPreferencesUtils.getUtils().getString(BaseConstants.USER);
        if (!TextUtils.isEmpty(userJson)) {
            try {
                JSONObject user = new JSONObject(userJson);
                // A missing field gives "". A non-string value, such as a numeric uid, comes back
                // in its string form. JSON that fails to parse leaves both uid and token empty.
                uid = user.optString("uid", "");
                token = user.optString("token", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        // Field order and names are fixed. Values are URL-encoded so an "&" or "=" inside a value
        // cannot split a pair; for example, loc "30.5,120.1" is sent as "30.5%2C120.1". The time
        // and nonce change on every call, so a sign string is built per request and never reused.
        sb.append("uid=").append(encode(uid))
                .append("&token=").append(encode(token))
                .append("&device=").append(encode(getDeviceId(context)))
                .append("&version=").append(encode(getVersionName(context)))
                .append("&platform=android")
                .append("&loc=").append(encode(SharedPreferencesUtils.getUtils().getString(LOCATION_KEY)))
                .append("&time=").append(System.currentTimeMillis() / 1000)
                .append("&nonce=").append(nonce());
        return sb.toString();
    }

    /**
     * 短信签名明文，调用方以 XXTEA.encrypt(getSmsSign(ctx, mobile)) 放入 /service/send/sms 的 sign 字段。
     * <pre>
     *   mobile=&lt;手机号&gt;&amp;device=&lt;设备id&gt;&amp;time=&lt;unix秒&gt;&amp;nonce=&lt;6位随机数&gt;
     * </pre>
     */
    public static String getSmsSign(Context context, String mobile) {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile=").append(encode(mobile))
                .append("&device=").append(encode(getDeviceId(context)))
                .append("&time=").append(System.currentTimeMillis() / 1000)
                .append("&nonce=").append(nonce());
        return sb.toString();
    }

    /**
     * Turns null into "". URLEncoder uses form encoding, so a space becomes "+" and not "%20".
     * UTF-8 is a charset every Java runtime must support, so the fallback branch only keeps the
     * compiler satisfied.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String nonce() {
        // Range is 100000 to 999999, so the nonce always has exactly six digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    // ---------------------------------------------------------------- 校验

    public static boolean isMobile(String mobile) {
        // Whitespace around the number is ignored by the match, but the caller's string is not
        // trimmed. It must be 11 digits: a 1, then 3 to 9, then nine more digits.
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Only ASCII 0-9, with no sign, decimal point or spaces; null or empty gives false.
        return !TextUtils.isEmpty(str) && Pattern.matches("^[0-9]+$", str);
    }

    /**
     * 是否全为英文字母
     */
    public static boolean isWord(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^[a-zA-Z]+$", str);
    }

    // ---------------------------------------------------------------- 系统

    /**
     * 复制到剪贴板并提示
     */
    public static void copy(String text, Context context) {
        copy(text, context, true);
    }

    /**
     * 复制到剪贴板
     *
     * @param showToast 是否提示已复制
     */
    public static void copy(String text, Context context, boolean showToast) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        // A null text copies as an empty string.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        if (showToast) {
            showToast(ctx, R.string.code_had_copy);
        }
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isGpsEnable(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) {
            return false;
        }
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean hasExternalStoragePermission(Context context, String permission) {
        Context ctx = appContext(context);
        // Checks whatever permission name is passed, not only storage.
        return ctx != null && ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 把 Activity 转为透明窗口（侧滑返回时露出下层界面），通过反射调用系统隐藏方法
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Class<?> listenerClass = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                // The listener type is hidden, so it is found by its simple name; if several
                // classes match, the last one wins.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            if (listenerClass == null) {
                return;
            }
            // From Lollipop on, the hidden method also takes ActivityOptions, read from the
            // activity itself and passed back unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method getOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                getOptions.setAccessible(true);
                Object options = getOptions.invoke(activity);
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent",
                        listenerClass, ActivityOptions.class);
                convert.setAccessible(true);
                convert.invoke(activity, null, options);
            } else {
                Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass);
                convert.setAccessible(true);
                // The Object[] wrapper makes reflection pass one null argument; a bare null would
                // be taken as a null argument array, and the call would fail on argument count.
                convert.invoke(activity, new Object[]{null});
            }
        } catch (Throwable t) {
            Logger.e("BaseUtils", "convertActivityToTranslucent: " + t);
        }
    }
}
