/*
 * Static helpers for an Android app, inherited from BaseUtils (which supplies the showToast
 * overloads called here). The main path turns an app link string into a screen or action.
 * getIntent(Context, String) calls getTarget to parse the link into a Target with a type, a method
 * and a value. getIntent(Context, Target, int) then either performs "__"-prefixed internal actions
 * directly (dialer, dialogs, toasts) or returns an Intent aimed at an activity. The only shared
 * state is in SharedPreferencesUtils: the user JSON under Constant.USERKEY, the search history
 * under Constant.SEARCH_HISTORY and "signin_url". The stride, distance and calorie helpers re-read
 * and re-parse the user JSON on every call through getUserModel.
 */
package com.priratix.sportschina.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.Base64;
import basicinfo.utils.BaseConstants;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.SharedPreferencesUtils;

import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.circle.CircleDetailActivity;
import com.priratix.sportschina.activity.circle.MoreTopicActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.control.ActivityCodeActivity;
import com.priratix.sportschina.activity.control.MakeNoticeActivity;
import com.priratix.sportschina.activity.control.MonitorActivity;
import com.priratix.sportschina.activity.control.RemoteClockActivity;
import com.priratix.sportschina.activity.control.ReportListActivity;
import com.priratix.sportschina.activity.home.FoundActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.HotActiveListActivity;
import com.priratix.sportschina.activity.home.StepActivity;
import com.priratix.sportschina.activity.home.WalletActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.login.LoginOutActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.setting.CustomActivity;
import com.priratix.sportschina.activity.setting.FeedBackActivity;
import com.priratix.sportschina.activity.setting.SettingActivity;
import com.priratix.sportschina.activity.shop.GiftDetailActivity;
import com.priratix.sportschina.activity.shop.MineGifPackageActivity;
import com.priratix.sportschina.activity.shop.MyGoldActivity;
import com.priratix.sportschina.activity.shop.PresentDetailActivity;
import com.priratix.sportschina.activity.take.LinesInfoActivity;
import com.priratix.sportschina.activity.take.TakeHomeActivity;
import com.priratix.sportschina.activity.user.AccountBindActivity;
import com.priratix.sportschina.activity.user.AddressActivity;
import com.priratix.sportschina.activity.user.ApplyActivity;
import com.priratix.sportschina.activity.user.CardMoreActivity;
import com.priratix.sportschina.activity.user.CoinActivity;
import com.priratix.sportschina.activity.user.EditUserInfoActivity;
import com.priratix.sportschina.activity.user.OrderActivity;
import com.priratix.sportschina.activity.user.SportHistoryActivity;
import com.priratix.sportschina.activity.user.SupplyFirstStepActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.activity.way.HonerActivity;
import com.priratix.sportschina.activity.way.MapGuideActivity;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.activity.way.PicsActivity;
import com.priratix.sportschina.activity.way.StepShareActivity;
import com.priratix.sportschina.activity.way.ThemeActiveListActivity;
import com.priratix.sportschina.activity.way.corps.CorpsInfoActivity;
import com.priratix.sportschina.activity.way.corps.CorpsJoinResultActivity;
import com.priratix.sportschina.activity.way.corps.MineCorpsActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkEditActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkListActivity;
import com.priratix.sportschina.activity.way.run.IndoorTreasureHuntingActivity;
import com.priratix.sportschina.activity.way.run.NearSportActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.activity.way.run.PlaceActivity;
import com.priratix.sportschina.activity.way.run.RunAccessActivity;
import com.priratix.sportschina.activity.way.run.RunScoreActivity;
import com.priratix.sportschina.activity.way.run.TreasureHuntActivity;
import com.priratix.sportschina.activity.way.score.MineActiveListActivity;
import com.priratix.sportschina.activity.way.score.RankActivity;
import com.priratix.sportschina.activity.way.score.ShowResultsActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.FormTeamFragment;
import com.priratix.sportschina.fragment.GameFragment;
import com.priratix.sportschina.fragment.LatestCircleFragment;
import com.priratix.sportschina.fragment.LineSettingFragment;
import com.priratix.sportschina.fragment.MiniWebFragment;
import com.priratix.sportschina.fragment.dialog.CbkDialog;
import com.priratix.sportschina.fragment.home.LinesFragment;
import com.priratix.sportschina.fragment.home.TrackFragment;
import com.priratix.sportschina.fragment.home.TrainFragment;
import com.priratix.sportschina.model.CBKModel;
import com.priratix.sportschina.model.LaunchModel;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.model.VideoModel;
import com.priratix.sportschina.view.dialog.HomePopDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Every member except isExitActivity is static, and no instance fields exist, so all state lives
 * in shared preferences or on the objects passed in.
 */
public class CommonUtils extends BaseUtils {

    /**
     * Returns null when nothing is stored or the stored string is empty, as it is after the LOGOUT
     * route writes "". Callers must null-check. Each call builds a new Gson and deserializes
     * again, so edits to the returned object are not saved back.
     */
    public static UserModel getUserModel() {
        SharedPreferencesUtils pref = SharedPreferencesUtils.getUtils();
        String jsonStr = pref.getString(Constant.USERKEY);
        UserModel mUserModel = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            mUserModel = gson.fromJson(jsonStr, UserModel.class);
        }

        return mUserModel;
    }

    public static String getRandomKey() {
        // Twelve timestamp digits followed by five random digits give a 17-character key. Two
        // calls within the same second share the first 12 characters and differ only in the random
        // tail.
        return TimeUtils.formateTime(System.currentTimeMillis(), "yyMMddHHmmss")
                + getRandNum(5);
    }

    /**
     * Answers whether cls is the base activity of one of the running tasks. First it checks that
     * the intent resolves to an installed component, so an unknown class returns false without
     * querying tasks. Only each task's base activity is compared, so an activity sitting higher in
     * a task's stack is not detected. Any exception is logged and yields false.
     */
    private boolean isExitActivity(Context context, Class<?> cls) {
        boolean flag = false;
        try {
            Intent intent = new Intent(context, cls);
            ComponentName cmpName = intent.resolveActivity(context
                    .getPackageManager());
            if (cmpName != null) { // 说明系统中存在这个activity
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Scans at most the 10 most recent tasks; a matching task older than those is
                // reported as absent.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近开启的10个activity
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                        flag = true;
                        break; // 跳出循环
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 生成指定长度随机数
     *
     * @param count
     * @return
     */
    private static String getRandNum(int count) {
        // Each digit is drawn independently from 0–9 and appended as text, so leading zeros are
        // kept. A count of 0 returns "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(new Random().nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 检查是否有底部虚拟按键
     *
     * @param context 上下文对象
     * @return true表示有，否则没有
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // The framework resource config_showNavigationBar gives the default, looked up by name
        // because it is not a public constant. If the device does not define it, the default stays
        // false.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. If reflection
            // fails, the error is logged and the resource value stands.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" for qemu.hw.mainkeys means hardware keys exist, so no on-screen bar; "0" forces
            // a bar. Any other value, including an empty or missing property, leaves the resource
            // result unchanged.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * 字符串转换为整形
     *
     * @param value
     * @return
     */
    public static int parse2Int(String value) {
        // Null, empty, non-numeric and out-of-range text all come back as 0. For example,
        // "2147483648" exceeds int range and returns 0, so a 0 result cannot be told apart from a
        // real "0".
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设置透明度
     *
     * @param color
     * @param opt
     * @return
     */
    public static int setArgbColor(int color, int opt) {
        // Keeps the red, green and blue bytes of color and replaces its alpha with opt, which is
        // expected in 0–255. Example: color 0xFF336699 with opt 128 masks out 0x33, 0x66 and 0x99
        // and returns 0x80336699.
        return Color.argb(
                opt,
                (color & 0x00ff0000) >> 16,
                (color & 0x0000ff00) >> 8,
                (color & 0x000000ff));
    }

    //获取本地视频的缩略图
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        // Returns null when the source cannot be opened or yields no frame, because the
        // RuntimeException is swallowed. getFrameAtTime with no argument lets the retriever pick a
        // representative frame.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header-map overload of setDataSource accepts network URLs, so remote videos work
            // on API 14 and later; the branch below takes only a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url,new HashMap<String, String>());
            }else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        }catch (RuntimeException e) {

        }finally {
            try {
                // Runs in finally so the native retriever is released even when reading the frame
                // failed. Errors from release itself are ignored.
                retriever.release();
            }catch (Exception e) {

            }
        }
        return bitmap;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display as reported by Display.getMetrics, re-queried on
        // every call.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Height in pixels of the default display, obtained the same way as getScreenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 判空
     *
     * @param value
     * @return
     */
    public static String getUnEmptyString(String value) {
        // Treats the literal text "null", as it can arrive from serialized data, like a missing
        // value. Whitespace-only text is returned unchanged.
        if (value == null || "".equals(value) || "null".equals(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * 获取搜索历史
     *
     * @return
     */
    public static JsonArray getSearchHistory() {

        // The history is stored as one JSON array string. Null is returned when nothing is saved
        // or after clearSearchHistory stored "". A stored string that is not a JSON array throws
        // here, and that exception is not caught.
        SharedPreferencesUtils pref = SharedPreferencesUtils.getUtils();

        String jsonStr = pref.getString(Constant.SEARCH_HISTORY);

        JsonArray array = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            array = new JsonParser().parse(jsonStr).getAsJsonArray();
        }

        return array;
    }

    /**
     * 保存搜索历史
     *
     * @param content
     */
    public static void saveSearchHistory(String content) {
        // Read-modify-write of the whole array: it loads the current history, skips the save when
        // content is already present, otherwise appends and writes the array back as a string. The
        // list is not capped here.
        JsonArray array = getSearchHistory();
        if (array == null) {
            array = new JsonArray();
        }

        boolean isSame = false;
        for (JsonElement element : array) {

            // The comparison is exact and case-sensitive, so "Run" and "run" are kept as two
            // entries.
            if (element != null && element.getAsString().equals(content)) {
                isSame = true;
                break;
            }
        }

        if (isSame) {
            return;
        }

        // New entries go to the end, so the array is oldest first. A repeated search does not move
        // the earlier entry.
        array.add(content);

        SharedPreferencesUtils pref = SharedPreferencesUtils.getUtils();
        pref.saveStringValue(Constant.SEARCH_HISTORY, array.toString());
    }

    /**
     * 返回截屏文件所在目录
     *
     * @param context
     * @return
     */
    public static String getScreenShotPath(Context context) {
        // Uses FileUtils.getCacheDirectory, unlike getRunResourceDirPath, which uses
        // context.getCacheDir(), so the two roots may differ.
        File cacheDir = FileUtils.getCacheDirectory(context);
        File tmp = new File(cacheDir.getAbsolutePath() + File.separator + BaseConstants.SCREEN_SHOT);
        // Creates the folder on demand; the mkdirs result is not checked, so the path is returned
        // even if creation did not succeed.
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        return tmp.getAbsolutePath();
    }

    /**
     * 返回路线文件所在目录路径
     *
     * @param context
     * @return
     */
    private static String getRunResourceDirPath(Context context) {
        File cacheDir = context.getCacheDir();
        // The root constant is appended with no separator added, so the result is a child of the
        // cache directory only when the constant itself starts with a separator.
        File runFileDir = new File(cacheDir.getAbsolutePath().concat(BaseConstants.RUN_RESOURCE_ROOT));
        if (!runFileDir.exists()) {
            runFileDir.mkdirs();
        }

        return runFileDir.getAbsolutePath();
    }

    /**
     * 返回指定路线文件路径
     *
     * @param context
     * @param lineID
     * @return
     */
    public static String getRunLinePathByLineId(Context context, String lineID) {
        // Builds a per-line folder named after the root constant plus "_" plus lineID inside the
        // run resource root, creating it if missing. Example: lineID "42" gives a folder whose
        // name ends in "_42". A null lineID makes concat throw NullPointerException, which is
        // caught, so "" is returned.
        try {
            String rootPath = getRunResourceDirPath(context);
            File lineDir = new File(rootPath, BaseConstants.RUN_RESOURCE_ROOT.concat("_").concat(lineID));
            if (!lineDir.exists()) {
                lineDir.mkdirs();
            }

            return lineDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取地图风格配置路径
     *
     * @param context
     * @return
     */
    public static File getMapStyleFile(Context context) {
        // Only builds a File for mapstyle.data in the app's internal files directory. It neither
        // checks nor creates the file, so callers must test exists() before reading.
        String path = context.getFilesDir().getAbsolutePath().concat("/").concat("mapstyle.data");

        File file = new File(path);

        return file;
    }

    /**
     * 清空搜索历史
     */
    public static void clearSearchHistory() {
        SharedPreferencesUtils pref = SharedPreferencesUtils.getUtils();
        // Stores an empty string instead of removing the key; getSearchHistory maps that to null.
        pref.saveStringValue(Constant.SEARCH_HISTORY, "");
    }

    /**
     * 16进制字符串转颜色值
     *
     * @param colorString 传过来的字符串带#，长度可以是6位，也可以是8位，若是8位时，透明度为前两位，接着是6位的色值
     * @return
     */
    public static int parseColor(String colorString) {

        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few color names, and throws
        // IllegalArgumentException otherwise. Empty input and any rejected string fall back to
        // opaque black. Example: "#80FF0000" is half-transparent red, while "FF0000" without '#'
        // returns black.
        if (TextUtils.isEmpty(colorString)) {
            return Color.BLACK;
        }

        int color = Color.BLACK;

        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    /**
     * base64编码
     *
     * @param src
     * @return
     */
    public static String base64Encode(String src) {
        String encodeText = "";

        // getBytes() uses the platform default charset. A null src throws NullPointerException,
        // which is not caught.
        encodeText = Base64.encode(src.getBytes());

        return encodeText;
    }

    /**
     * 收起键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        // Hiding needs the window token of the currently focused view. With no activity, no input
        // manager or no focused view the call returns without doing anything.
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            View localView = activity.getCurrentFocus();
            if (localView == null) {
                return;
            }
            IBinder iBinder = localView.getWindowToken();

            if (iBinder != null) {
                inputMethodManager.hideSoftInputFromWindow(iBinder,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出键盘
     */
    public static void showSoftKeyBoard(Activity activity) {
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // visible hides it. Unlike hideSoftKeyBoard there is no null check on activity.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(
                    0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 虚拟定位判断
     */
    public static boolean isVirtualLocation(Context context) {
        // Reads the global "allow mock locations" developer setting, defaulting to 0 when it is
        // absent.
        boolean is = Settings.Secure.getInt(
                context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION,
                0) != 0;


        // From Android 6 (API 23) mock locations are granted per app rather than by this setting,
        // so the result is forced false there. It is true only below API 23 with the setting on.
        return is && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static void openDevelopmentSettings(Context context) {
        // Targets the settings app's developer options screen by explicit component name. If that
        // activity does not exist on the device, the exception from startActivity reaches the
        // caller.
        Intent intent = new Intent();

        ComponentName componentName =
                new ComponentName("com.android.settings",
                        "com.android.settings.DevelopmentSettings");

        intent.setComponent(componentName);
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * 根据Url初始化target
     *
     * @param url
     * @return
     */
    public static Target getTarget(String url) {
        try {
            Uri uri = Uri.parse(url);
            Target t = new Target();
            String schema = uri.getScheme();
            schema = !TextUtils.isEmpty(url) ? schema.trim().toLowerCase()
                    : null;
            // The scheme was trimmed and lowercased above, so "ORUN:" and " orun:" both match
            // "orun".
            if (!schema.equals("orun")) {
                t.setT(2);
                t.setM("WEBVIEW");
                t.setV(url);
            } else {
                String action = uri.getAuthority();
                String params = uri.getPath();
                t.setT(2);
                if (!TextUtils.isEmpty(action)) {
                    t.setM(action);
                }

                if (!TextUtils.isEmpty(params)) {
                    // The path starts with "/", so its first piece is empty. "/<b64>" splits into
                    // ["", "<b64>"] (length 2) and "/<b64>/extra" into ["", "<b64>", "extra"]
                    // (length 3). Any other segment count leaves the value unset.
                    String[] strs = params.split("/");
                    if (strs.length == 2) {
                        // Links carry "_" in place of the Base64 "/" character, because a real "/"
                        // would be taken as a path separator by the split above.
                        String v = strs[1].replace("_", "/");
                        t.setV(new String(Base64.decode(v)));
                    } else if (strs.length == 3) {
                        String v = strs[1].replace("_", "/");
                        // A third segment is appended raw after "|", the same separator the
                        // routing code splits values on.
                        t.setV(new String(Base64.decode(v)) + "|" + strs[2]);
                    }
                }
            }


            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An empty url yields null without parsing. Otherwise the parsed Target, which may itself be
     * null, goes to the Target overload; a null Target also returns null there.
     */
    public static Intent getIntent(Context context, String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return getIntent(context, getTarget(url), type);
    }

    public static Intent getIntent(Context context, String url) {
        // Convenience form that routes with type 0.
        return getIntent(context, url, 0);
    }

    /**
     * 获取第二个路由地址
     *
     * @param strs
     * @return
     */
    private static String getSecondIntent(String[] strs) {
        // Used by the __POP__, __ALERT__ and __CONFIRM__ actions. values is the target value split
        // on "|". When it has exactly two parts, the second part (with "_" mapped back to "/") is
        // Base64-decoded as JSON and its "schema" field is returned. Any other count, or a missing
        // schema, returns "". Malformed JSON throws from Gson and is not caught here.
        if (strs.length == 2) {
            String v = strs[1].replace("_", "/");
            String data = new String(Base64.decode(v));
            Gson gson = new Gson();

            Temp temp = gson.fromJson(data, Temp.class);
            if (temp != null && !TextUtils.isEmpty(temp.schema)) {
                return temp.schema;
            }
        }

        return "";
    }

    /**
     * Gson target holding only the schema field; other fields in the decoded JSON are ignored.
     */
    class Temp {
        String schema;
    }

    /**
     * Prefers the server's error_msg; a null result or an empty message shows the generic
     * R.string.error_msg text.
     */
    public static void showErrorResult(Context context, ResultModel result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getError_msg())) {
                showToast(context, result.getError_msg());
            } else {
                showToast(context, R.string.error_msg, "");
            }
        } else {
            showToast(context, R.string.error_msg, "");
        }
    }

    /**
     * Routes a parsed Target. Only type 2 is handled; any other type returns null. A null return
     * means either the action was already carried out here (dialer, dialog, toast, web popup) or
     * nothing was routed. A returned Intent may lack a component, for example for FINISH, LOGOUT,
     * MINIAPP or an ORUN run that is blocked. The dialog callbacks below therefore start the next
     * intent only when getComponent() is non-null.
     */
    public static Intent getIntent(final Context mContext, Target target, int type) {
        if (mContext == null) {
            return null;
        }

        if (target == null) {
            return null;
        }
        Intent intent = null;

        switch (target.getT()) {
            case 2:
                intent = new Intent();

                // Uppercases the method in place on the caller's Target, so a lowercase authority
                // from getTarget, such as "talk", matches the "TALK" case below.
                target.setM(target.getM().toUpperCase());

                if (target.getM().equals("WEBVIEW") && target.getV().startsWith("ORUN:")) {
                    Uri uri1 = Uri.parse(target.getV());
                    String action = uri1.getAuthority();
                    String v = uri1.getPath();
                    target.setM(action);
                    if (!TextUtils.isEmpty(v)) {
                        target.setV(v.substring(1));
                    }
                }

                final String method = target.getM();

                // 以__开头的为弹框、拨号等内部动作
                if (method.startsWith("__")) {
                    // "[|]" is a regex for a literal pipe. split never returns null, and an empty
                    // value gives [""], so value below becomes "". Example: "Hello|<b64json>"
                    // gives value "Hello", and the second part is used by getSecondIntent.
                    final String[] values = target.getV().split("[|]");
                    if (values == null) {
                        return null;
                    }
                    String value = "";
                    if (values.length >= 1) {
                        value = values[0];
                    }

                    switch (method) {
                        case "__TEL__":
                            // ACTION_DIAL only opens the dialer with the number filled in; it does
                            // not place the call, so no call permission is needed.
                            intent.setAction(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + value);
                            intent.setData(data);
                            mContext.startActivity(intent);
                            break;
                        case "__AUTHCODE_PERSON__":
                        case "__AUTHCODE_GROUP__":
                            // Both auth-code actions return an intent with no component, only the
                            // value extra, so the caller picks the destination.
                            intent.putExtra(Constant.STRING, value);
                            return intent;
                        case "__POP__":
                            HomePopDialog homePopDialog = new HomePopDialog(mContext);
                            LaunchModel model = new LaunchModel();
                            // The popup gets the first "|" part as its source and the schema
                            // decoded from the second part as its target link.
                            model.setSchema(getSecondIntent(values));
                            model.setSource(value);
                            homePopDialog.setLaunchModel(model);
                            homePopDialog.show();
                            break;
                        case "__ALERT__":
                            SingleSelectDialog dialog = new SingleSelectDialog(mContext,
                                    mContext.getString(R.string.sure), Color.BLACK);
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(value);
                            dialog.show(new SingleSelectDialog.CallBack() {
                                @Override
                                public void okClick() {
                                    // On OK, the decoded schema is routed again through this same
                                    // method. An empty schema makes getIntent return null, so
                                    // nothing starts.
                                    Intent next = getIntent(mContext, getSecondIntent(values));
                                    if (next != null && next.getComponent() != null) {
                                        mContext.startActivity(next);
                                    }
                                }
                            });
                            break;
                        case "__LOGOUT__":
                            intent.setClass(mContext, LoginOutActivity.class);
                            // NEW_TASK lets the caller start this intent from a non-Activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return intent;
                        case "__CONFIRM__":
                            MessageDialog confirmDialog = new MessageDialog(mContext,
                                    mContext.getString(R.string.sure), mContext.getString(R.string.cancel));
                            confirmDialog.setTitle(R.string.alert);
                            confirmDialog.setMessage(value);
                            confirmDialog.show(new MessageDialog.MessageCallBack() {
                                @Override
                                public void onOkClick() {
                                    // Same follow-up routing as __ALERT__; cancel does nothing.
                                    Intent next = getIntent(mContext, getSecondIntent(values));
                                    if (next != null && next.getComponent() != null) {
                                        mContext.startActivity(next);
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                            break;
                        case "__TOAST__":
                            showToast(mContext, value);
                            break;
                        case "__WEBVIEW__":
                            MiniWebFragment fragment = new MiniWebFragment(mContext);

                            fragment.show();
                            fragment.setUrl(value);
                            break;
                        default:
                            break;
                    }
                    // Every "__" action except the two auth-code cases and __LOGOUT__ ends here
                    // with null, since its work is already done.
                    return null;
                }

                switch (method) {
                    // Finishes the current screen when the context is an Activity. The intent
                    // returned has no component.
                    case "FINISH":
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                        break;
                    case "TALK":
                        intent.setClass(mContext, CircleDetailActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "WEALTH":
                        intent.setClass(mContext, WalletActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "HOMEPAGE":
                        // HOMEPAGE, DISCOVERY, KANKAN and MY all open HomeActivity, passing tab
                        // indexes 0 to 3 under Constant.HOMEPAGE together with the method name.
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra(Constant.HOMEPAGE, 0);
                        intent.putExtra(Constant.STRING, "HOMEPAGE");
                        break;
                    case "DISCOVERY":
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra(Constant.HOMEPAGE, 1);
                        intent.putExtra(Constant.STRING, "DISCOVERY");
                        break;
                    case "MATCH":
                        // MATCH, CONTENT and SHOP share FoundActivity and differ only by the int
                        // TYPE extra 0, 1 or 2.
                        intent.setClass(mContext, FoundActivity.class);
                        intent.putExtra(Constant.TYPE, 0);
                        break;
                    case "CONTENT":
                        intent.setClass(mContext, FoundActivity.class);
                        intent.putExtra(Constant.TYPE, 1);
                        break;
                    case "SHOP":
                        intent.setClass(mContext, FoundActivity.class);
                        intent.putExtra(Constant.TYPE, 2);
                        break;
                    case "MY_LOCUS":
                        // An empty value opens the footmark list; otherwise the value is passed as
                        // the item to edit.
                        if (TextUtils.isEmpty(target.getV())) {
                            intent.setClass(mContext, FootMarkListActivity.class);
                        } else {
                            intent.setClass(mContext, FootMarkEditActivity.class);
                            intent.putExtra(Constant.STRING, target.getV());
                        }
                        break;
                    case "KANKAN":
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra(Constant.HOMEPAGE, 2);
                        intent.putExtra(Constant.STRING, "KANKAN");
                        break;
                    case "MY":
                        intent.setClass(mContext, HomeActivity.class);
                        intent.putExtra(Constant.HOMEPAGE, 3);
                        intent.putExtra(Constant.STRING, "MY");
                        break;
                    case "SPORT":
                        intent.setClass(mContext, SportHistoryActivity.class);
                        break;
                    case "MY_ORDER":
                        intent.setClass(mContext, OrderActivity.class);
                        break;
                    case "ADDR":
                        intent.setClass(mContext, AddressActivity.class);
                        break;
                    case "MY_MATCH":
                        intent.setClass(mContext, ApplyActivity.class);
                        break;
                    case "FEEDBACK":
                        intent.setClass(mContext, FeedBackActivity.class);
                        break;
                    case "SET":
                        intent.setClass(mContext, SettingActivity.class);
                        break;
                    case "PROFILE":
                        intent.setClass(mContext, EditUserInfoActivity.class);
                        break;
                    case "LOGIN":
                        intent.setClass(mContext, LoginActivity.class);
                        break;
                    case "LOGOUT":
                        // Clearing the stored user makes getUserModel return null from now on. No
                        // component is set, so callers get an intent they should not start.
                        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                        break;
                    case "BIND":
                        intent.setClass(mContext, AccountBindActivity.class);
                        break;
                    case "BODYDATA":
                        intent.setClass(mContext, SupplyFirstStepActivity.class);
                        break;
                    case "ALBUM":
                        intent.setClass(mContext, PicsActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "ORUN_LIST":
                    // ORUN_LIST and PLACE share one route into MainFragmentActivity's game
                    // fragment.
                    case "PLACE":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        intent.putExtra(Constant.ROUTING, GameFragment._ROUTING);
                        break;
                    case "CIRCLE":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        intent.putExtra(Constant.ROUTING, LatestCircleFragment._ROUTING);
                        break;
                    case "CIRCLE_DETAIL":
                        intent.setClass(mContext, CircleDetailActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "TOPIC_DETAIL":
                        // The extra is sent as an int. A non-numeric value leaves the class set
                        // but the extra missing, and only the parse error is logged.
                        try {
                            intent.setClass(mContext, TagsListActivity.class);
                            intent.putExtra(
                                    Constant.STRING,
                                    Integer.parseInt(target.getV()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "TOPIC":
                        intent.setClass(mContext, MoreTopicActivity.class);
                        break;
                    case "LINE_INFO":
                    case "ORUN_INFO":
                        intent.setClass(mContext, NewLineDetailActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "WALLET":
                        intent.setClass(mContext, CoinActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "GUIDE_LINE":
                        intent.setClass(mContext, MapGuideActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "TEAM_JOIN":
                        intent.setClass(mContext, CorpsInfoActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "TEAM_INVITE":
                        // Same screen as LINE_INFO, with the String "invite" under Constant.TYPE,
                        // where other routes put an int under that key.
                        intent.setClass(mContext, NewLineDetailActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        intent.putExtra(Constant.TYPE, "invite");
                        break;
                    case "MY_TEAM":
                        intent.setClass(mContext, MineCorpsActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "TEAM_WAITING":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        // The value travels in a Bundle, and the routing key tells
                        // MainFragmentActivity which fragment to show.
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.STRING, target.getV());
                        intent.putExtras(bundle);
                        intent.putExtra(Constant.ROUTING, FormTeamFragment._ROUTING);
                        break;
                    case "ORUN":
                        // When mock locations are allowed, the developer options screen is opened
                        // and a toast asks the user to turn virtual location off. The returned
                        // intent then has no component.
                        if (isVirtualLocation(mContext)) {
                            openDevelopmentSettings(mContext);
                            showToast(mContext, "请关闭虚拟位置");
                            break;
                        }
                        intent.putExtra(Constant.STRING, target.getV());
                        // The value is "|"-separated: part 0 is the line id, part 3 the line type
                        // (default "0") and part 4 the run type (default 0). Example: "L1|a|b|1|0"
                        // opens RunScoreActivity; "L1|a|b|0|1" opens the indoor hunt when the
                        // database has a background url for "L1". A non-numeric part 4 throws
                        // NumberFormatException, which is not caught.
                        String[] params = target.getV().split("\\|");
                        String lineType = "0";
                        if (params.length >= 4) {
                            lineType = params[3];
                        }
                        int runType = 0;
                        if (params.length >= 5) {
                            runType = Integer.valueOf(params[4]);
                        }
                        switch (runType) {
                            case 0:
                                if (TextUtils.equals(lineType, "0")) {
                                    intent.setClass(mContext, RunAccessActivity.class);
                                } else {
                                    intent.setClass(mContext, RunScoreActivity.class);
                                }
                                break;
                            case 1:
                                if (SportChinaHelper.getHelper().haveBgUrl(params[0])) {
                                    intent.setClass(mContext, IndoorTreasureHuntingActivity.class);
                                } else {
                                    intent.setClass(mContext, TreasureHuntActivity.class);
                                }
                                break;
                            // Run types other than 0 and 1 set no class, so the intent has no
                            // component.
                            default:
                                break;
                        }

                        break;
                    case "CASHIER":
                        intent.setClass(mContext, PayChooseActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "ORUN_SIGNUP":
                        intent.setClass(mContext, CompleteLineInfoActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "PLACE_INFO":
                        intent.setClass(mContext, PlaceActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "STEP_SHARE":
                        intent.setClass(mContext, StepShareActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "GIFT":
                        // A non-empty value opens that gift's detail; an empty one opens the gold
                        // page. The value extra is attached either way.
                        if (!TextUtils.isEmpty(target.getV())) {
                            intent.setClass(mContext, GiftDetailActivity.class);
                        } else {
                            intent.setClass(mContext, MyGoldActivity.class);
                        }
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "SPECIAL":
                        intent.setClass(mContext, HotActiveListActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MY_ORUN":
                        // An empty value lists the user's activities; otherwise the value
                        // identifies the result to show.
                        if (TextUtils.isEmpty(target.getV())) {
                            intent.setClass(mContext, MineActiveListActivity.class);
                        } else {
                            intent.setClass(mContext, ShowResultsActivity.class);
                            intent.putExtra(Constant.STRING, target.getV());
                        }
                        break;
                    case "MY_GIFT":
                        // An empty value opens the gift package list; otherwise the present
                        // detail. The extra is attached in both cases.
                        if (TextUtils.isEmpty(target.getV())) {
                            intent.setClass(mContext, MineGifPackageActivity.class);
                        } else {
                            intent.setClass(mContext, PresentDetailActivity.class);
                        }
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "NEAR_RUN":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        intent.putExtra(Constant.ROUTING, TrainFragment._ROUTING);
                        break;
                    case "MY_LINE_INFO":
                        intent.setClass(mContext, LinesInfoActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "REG_CARD_LIST":
                        intent.setClass(mContext, CardMoreActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MEDAL":
                        intent.setClass(mContext, HonerActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "RANK":
                        intent.setClass(mContext, RankActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "AROUND_PLACE":
                        intent.setClass(mContext, NearSportActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "STEP_COUNTER":
                        intent.setClass(mContext, StepActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "WEBVIEW":
                        intent.setClass(mContext, WebActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "SCAN_QR":
                        ScanModel scanModel = new ScanModel();
                        // Use type 2 and the target value as object id are handed to the scanner
                        // through the ScanModel extra.
                        scanModel.setUseType(2);
                        scanModel.setObjectID(target.getV());
                        intent.setClass(mContext, ScanActivity.class);
                        intent.putExtra(Constant.MODEL, scanModel);
                        break;
                    case "MANAGE_LINE_SETTING":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        intent.putExtra(Constant.ROUTING, LineSettingFragment._ROUTING);
                        break;
                    case "MANAGE_ORUN_DATA":
                        intent.setClass(mContext, MonitorActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MANAGE_REPORT":
                        intent.setClass(mContext, ReportListActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MANAGE_REMOTE_CLOCK":
                        intent.setClass(mContext, RemoteClockActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MANAGE_NOTICE":
                        intent.setClass(mContext, MakeNoticeActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "MANAGE_PANEL":
                        intent.setClass(mContext, TakeHomeActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "LOCUS":
                        intent.setClass(mContext, FootMarkActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "SIGNIN":
                        intent.setClass(mContext, WebActivity.class);
                        // The page url is not taken from the link but read from preferences under
                        // "signin_url", so it is "" or whatever the preferences return when
                        // nothing is stored there.
                        intent.putExtra(Constant.TYPE, 1);
                        intent.putExtra(Constant.STRING, SharedPreferencesUtils.getUtils().getString("signin_url"));
                        break;
                    case "MINIAPP":
                        // Launches a mini program through the WeChat open SDK instead of an
                        // activity; the returned intent has no component.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constant.WXAPPID);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                        // The value is "userName|path" or a bare userName. Only the first two
                        // parts are used.
                        String[] miniapps = target.getV().split("[|]");
                        if (miniapps.length > 1) {
                            req.userName = miniapps[0];
                            req.path = miniapps[1];
                        } else {
                            req.userName = target.getV();
                        }
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验板:2
                        api.sendReq(req);
                        break;
                    case "THEME_ACTIVITY":
                        intent.setClass(mContext, ThemeActiveListActivity.class);
                        break;
                    case "LOCUS_ENTER":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        intent.putExtra(Constant.ROUTING, TrackFragment._ROUTING);
                        break;
                    case "VIP_CUSTOM":
                        intent.setClass(mContext, CustomActivity.class);
                        break;
                    case "ACTIVITY":
                        intent.setClass(mContext, MainFragmentActivity.class);
                        // The route key comes from LinesFragment's Kotlin companion object rather
                        // than a static field.
                        intent.putExtra(Constant.ROUTING, LinesFragment.Companion.get_ROUTE());
                        break;
                    case "MANAGE_LINE_CODE":
                        intent.setClass(mContext, ActivityCodeActivity.class);
                        intent.putExtra(Constant.STRING, target.getV());
                        break;
                    case "WARING":
                    // Unknown or misspelled methods land here too. They open
                    // CorpsJoinResultActivity with the value, or the R.string.error_no_err text
                    // when the value is empty, so unknown links show this screen rather than
                    // returning null.
                    default:
                        intent.setClass(mContext, CorpsJoinResultActivity.class);
                        intent.putExtra(Constant.STRING,
                                TextUtils.isEmpty(target.getV())
                                        ? mContext.getString(R.string.error_no_err) : target.getV());
                        return intent;
                }

                break;
        }

        // For type 2 this is the configured intent, possibly without a component; for any other
        // type it is still null.
        return intent;
    }

    /**
     * 获取步长
     *
     * @param step
     * @return
     */
    public static String getStepLength(int step) {
        // Walking distance in kilometres as "#.##" text. The stride in metres is height in cm
        // times 0.413 when gender is "2", else 0.415, divided by 100. Example: 170 cm, gender "1",
        // 1000 steps gives 0.7055 m × 1000 = 705.5 m, shown as "0.71". A known user with no height
        // uses 170 cm.
        DecimalFormat df = new DecimalFormat("#.##");
        double distance = 0;

        try {
            UserModel mUserModel = CommonUtils.getUserModel();
            if (mUserModel != null) {
                double height = 170;

                if (!TextUtils.isEmpty(mUserModel.getHeight())) {
                    height = Double.parseDouble(mUserModel.getHeight());
                }

                if ("2".equals(mUserModel.getGender())) {
                    distance = height * 0.413 / 100 * step;
                } else {
                    distance = height * 0.415 / 100 * step;
                }

                return df.format(distance / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fallback when no user is stored or the height cannot be parsed: a fixed 0.7 m stride.
        // Example: 1000 steps gives 700 m, formatted as "0.7" because "#.##" drops trailing zeros.
        distance = step * 0.7;
        return df.format(distance / 1000);
    }

    /**
     * 格式化字符串
     *
     * @param str
     * @param start
     * @param end
     * @param textSize
     * @param color
     * @return
     */
    public static SpannableString setTextStyle(String str, int start, int end, int textSize, int color, int textStyle) {
        // All three spans cover [start, end) with end exclusive, and the size is in dp because the
        // second AbsoluteSizeSpan argument is true. Indexes outside the string make setSpan throw.
        SpannableString spanStr = new SpannableString(str);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize, true);
        StyleSpan span1 = new StyleSpan(textStyle);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color);
        spanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//2 end最后一个字符的index加一 e.g. start = 0 end = 1表示第一个字符
        spanStr.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0 start第一个字符的index
        return spanStr;
    }

    /**
     * 获取卡路里
     *
     * @param step
     * @return
     */
    public static String getKal(int step) {
        // Calories from steps. Distance in km is step × height × scale / 100000, divided by time
        // 4, times 3, times weight in kg. Example with the defaults 170 cm, 70 kg and scale 0.415
        // at 10000 steps: 7.055 km, then 1.76375, then 5.29125, then 370.3875, shown as "370.39".
        DecimalFormat df = new DecimalFormat("#.##");
        double scale = 0.415;
        double height = 170;
        double weight = 70;
        int time = 4;
        try {
            UserModel mUserModel = CommonUtils.getUserModel();
            if (mUserModel != null) {
                if (!TextUtils.isEmpty(mUserModel.getHeight())) {
                    height = Double.parseDouble(mUserModel.getHeight());
                }
                if (!TextUtils.isEmpty(mUserModel.getWeight())) {
                    weight = Double.parseDouble(mUserModel.getWeight());
                }
                if ("2".equals(mUserModel.getGender())) {
                    scale = 0.413;
                } else {
                    scale = 0.415;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        double distance = (step * (height * scale) / 100000) / time * 3 * weight;
        return df.format(distance);
    }

    /**
     * Rewrites the tab views held in the support TabLayout's private "mTabStrip" field, reached by
     * reflection. getDeclaredField looks only at the exact runtime class, so passing a TabLayout
     * subclass throws NoSuchFieldException, which is logged and leaves the tabs unchanged.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Field field = null;
        try {
            field = tabs.getClass().getDeclaredField("mTabStrip");
            if (field == null) {
                return;
            }

            field.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) field.get(tabs);

            // Converts dp to pixels with the system display metrics, and the int cast truncates.
            // Example: 10 dp at density 3.0 gives 30 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // Each tab gets width 0 with weight 1, so all tabs share the strip equally, and
                // the converted left and right margins are applied.
                View tabView = mTabStrip.getChildAt(i);

                //clear padding
                tabView.setPadding(0, 0, 0, 0);

                //clear white padding between item
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                //set margin
                layoutParams.leftMargin = left;
                layoutParams.rightMargin = right;

                tabView.setLayoutParams(layoutParams);

                tabView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTabLayoutPadding(final TabLayout tabLayout, final int padding) {
        // Posting defers the change to a later pass on the UI thread. The same padding is used for
        // both sides.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, padding, padding);
            }
        });
    }


    /**
     * 强大的trim方法
     *
     * @param str
     * @return
     */
    public static String trim(String str) {
        // Null becomes "" so callers can chain string calls without a null check.
        return str == null ? "" : str.trim();
    }

    /**
     * 判断app是否存活
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAPPALive(Context context, String packageName) {
        // Matches only a process whose name equals packageName exactly, so a separate process such
        // as "pkg:remote" does not count.
        boolean isAPPRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {

            if (packageName.equals(appProcess.processName)) {
                isAPPRunning = true;
                break;
            }
        }
        return isAPPRunning;
    }

    /**
     * 获取两点间球面距离
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static double getMovementDistance(LatLng latLng1, LatLng latLng2) {

        // Either point missing yields 0 metres rather than an error.
        if (latLng1 == null) {
            return 0;
        }

        if (latLng2 == null) {
            return 0;
        }

        double radLng1 = latLng1.longitude * (Math.PI / 180.0);
        double radLng2 = latLng2.longitude * (Math.PI / 180.0);
        double radLat1 = latLng1.latitude * (Math.PI / 180.0);
        double radLat2 = latLng2.latitude * (Math.PI / 180.0);
        // Spherical law of cosines. The argument is clamped to [-1, 1] because rounding can push
        // it slightly past 1 for identical or very close points, and acos would then return NaN.
        double s = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1))));
        // The central angle times 6371 km, converted to metres. Example: two points 1° of latitude
        // apart on the same meridian give about 111195 m.
        s = s * 6371.0 * 1000;
        return s;
    }

    /**
     * 获取用户步长
     *
     * @return
     */
    public static double getUserStepRange() {
        // Stride length in metres, defaulting to 0.6 with no user, no height or an unparsable
        // height. getStepLength falls back to 0.7 m and a 170 cm height, so the two helpers can
        // disagree for the same user. Example: 180 cm with gender "2" gives 180 × 0.413 / 100 =
        // 0.7434.
        double distance = 0.6;

        try {
            UserModel mUserModel = CommonUtils.getUserModel();
            if (mUserModel != null) {
                if (TextUtils.isEmpty(mUserModel.getHeight())) {
                    return distance;
                }

                double height = Double.parseDouble(mUserModel.getHeight());

                if ("2".equals(mUserModel.getGender())) {
                    distance = height * 0.413 / 100;
                } else {
                    distance = height * 0.415 / 100;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return distance;
    }

    /**
     * 获取图片的缩放高度
     *
     * @param scaleWidth
     * @param model
     * @return
     */
    public static int scaleHeight(int scaleWidth, VideoModel model) {
        float width = model.getThumb_width();
        float height = model.getThumb_height();

        // Negative thumbnail dimensions return 0, but zero is not rejected. A zero width makes the
        // division infinite, and the int cast then gives Integer.MAX_VALUE for a positive height,
        // or 0 when the height is also 0.
        if (width < 0 || height < 0) {
            return 0;
        }

        int scaleHeight = 0;

        // int divided by float is float division, so the ratio is not truncated. Example: a
        // 1280×720 thumbnail scaled to width 360 gives 720 × 0.28125 = 202.5, cast to 202.
        scaleHeight = (int) (height * (scaleWidth / width));

        return scaleHeight;
    }

    /**
     * 获取图片的缩放宽度
     *
     * @param scaleHeight
     * @param model
     * @return
     */
    public static int scaleWidth(int scaleHeight, VideoModel model) {
        float width = model.getThumb_width();
        float height = model.getThumb_height();
        // Same guard as scaleHeight; a zero height with a positive width casts infinity to
        // Integer.MAX_VALUE.
        if (width < 0 || height < 0) {
            return 0;
        }

        int scaleWidth = 0;

        // Keeps the aspect ratio. Example: 1280×720 scaled to height 180 gives 1280 × 0.25 = 320.
        scaleWidth = (int) (width * (scaleHeight / height));

        return scaleWidth;
    }

    /**
     * 标签弹出框
     *
     * @param manager
     * @param cbk
     */
    public static void showCbkDialog(FragmentManager manager, String cbk) {
        // Expects a JSON array of CBKModel objects. The TypeToken keeps the ArrayList element
        // type, which a plain class literal would lose. Malformed JSON throws from Gson and is not
        // caught; empty input shows nothing.
        if (TextUtils.isEmpty(cbk)) {
            return;
        }

        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<CBKModel>>() {
        }.getType();

        ArrayList<CBKModel> models = gson.fromJson(cbk, type);
        CbkDialog dialog = new CbkDialog();
        dialog.setModels(models);

        // The fragment is added under the tag "cbk", which can be used to find it again in the
        // manager.
        dialog.show(manager, "cbk");
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            // Exceptions from show are logged rather than thrown, for example a
            // WindowManager.BadTokenException when the owning activity is already finishing.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置dialog的背景色
     *
     * @param dialog
     * @param color
     */
    public static void setDialogBackground(Dialog dialog, int color) {
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        // Replaces the window background with a plain color, which also drops any rounded or inset
        // drawable the dialog theme supplied.
        window.setBackgroundDrawable(new ColorDrawable(color));

        // setStatusBarColor exists only from API 21, so older devices keep their status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void startPlayService(ArrayList<String> strings, Context context) {
        // Hands the whole list to the shared PlayerUtil instance in one call.
        PlayerUtil.getInstance().playAudioList(strings);

    }

}
