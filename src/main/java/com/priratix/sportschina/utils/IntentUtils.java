/*
 * Shared helper that holds one Intent and launches it, plus a static factory that builds intents
 * from class names. Callers set the intent with intent(...) and then call a start method. Every
 * start method goes through start(), which drops any launch within 800 ms of the previous call and
 * launches via startActivityForResult on the context cast to FragmentActivity. Because the
 * instance is a shared singleton, the stored intent stays until it is replaced, so a start call
 * without a fresh intent(...) reuses the last one.
 */
package com.priratix.sportschina.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.factory.FeatureFactory;
import com.priratix.sportschina.fragment.LatestCircleFragment;

/**
 * Describe:除了提供简单Intent的传递外，额外就原生类的启动提供加载类名的静态方法
 *
 */
public class IntentUtils {
    /**
     * Time in milliseconds of the last start() call, used for the 800 ms gap; it starts at 0, so
     * the first call passes.
     */
    private long lastTime;
    private IntentUtils() {
    }

    /**
     * 内部持有类，按需加载单例
     */
    private static class IntentBuilder {
        /**
         * The JVM creates this when instance() first touches the holder class, which makes
         * creation lazy and thread-safe.
         */
        private static IntentUtils sIntentUtils = new IntentUtils();
    }

    /**
     * 单例Intent帮助对象
     *
     * @return Intent帮助对象
     */
    public static IntentUtils instance() {
        return IntentBuilder.sIntentUtils;
    }

    private Intent mIntent;

    /**
     * 赋值Intent
     */
    public IntentUtils intent(Intent intent) {
        // Returns this so calls chain, e.g. instance().intent(i).startActivity(cxt).
        this.mIntent = intent;
        return this;
    }

    /**
     * 启动一个activity
     */
    public void startActivity(Context cxt) {
        // -1 means "unset" for both request code and flags; with request code -1,
        // startActivityForResult launches without expecting a result.
        start(cxt, -1, -1);
    }

    /**
     * 以指定的flags启动一个activity
     *
     * @param flags Intent的flags
     */
    public void startActivity(Context cxt, int flags) {
        start(cxt, -1, flags);
    }

    /**
     * 该方法必须传入一个cxt，而且这个cxt必须是Fragment所托管的Activity
     */
    public void startActivityForResult(Context cxt, int requestCode) {
        start(cxt, requestCode, -1);
    }

    /**
     * 启动一个新的activity 这是一个单例的activity
     */
    public void startSingleActivity(Context cxt) {
        start(cxt, -1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 启动一个新的activity 这是一个单例的activity
     */
    public void startSingleActivityForResult(Context cxt, int requestCode) {
        start(cxt, requestCode, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void start(Context cxt, int requestCode, int flags) {
        long nowTime = System.currentTimeMillis();
        // Calls within 800 ms of the previous call return without launching and without updating
        // lastTime, so rapid repeated taps open only one screen.
        if(nowTime - lastTime < 800){
            return;
        }
        try {
            if (cxt != null && mIntent != null) {
                if (flags != -1) {
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    mIntent.setFlags(flags);
                }
                ((FragmentActivity) cxt).startActivityForResult(mIntent, requestCode);
            }
        } catch (Exception e) {
            // If the context is not a FragmentActivity, the cast throws; the exception is printed
            // and not rethrown, so the caller sees no error.
            e.printStackTrace();
        }
        // Updated even when the context or intent was null or the launch threw, so such a call
        // still starts a new 800 ms window.
        lastTime = nowTime;
    }

    /**
     * 就各个原生类的启动提供加载类的静态方法
     *
     * @param className 原生类的类名
     * @return Intent 封装的Intent
     */
    public static Intent getNativeIntent(Context cxt, String className,int feature) {

        Class<?> clazz;
        // Stays null when the class cannot be found, so callers get null rather than an exception.
        Intent intent = null;

        try {
            clazz = Class.forName(className);
            intent = new Intent(cxt, clazz);
            // Each feature adds its own extra: album gets TYPE 1, shop gets TYPE 2, about-us gets
            // the stored "about_url" preference as STRING, and circle gets the latest-circle
            // routing value; other features get no extras.
            if(feature==FeatureFactory.FEATURE_ALBUM){
                intent.putExtra(Constant.TYPE,1);
            }else if(feature==FeatureFactory.FEATURE_SHOP) {
                intent.putExtra(Constant.TYPE, 2);
            }else if(feature== FeatureFactory.FEATURE_ABOUT_US){
                String url = SharedPreferencesUtils.getUtils().getString("about_url");
                intent.putExtra(Constant.STRING,url);
            }else if(feature==FeatureFactory.FEATURE_CIRCLE){
                intent.putExtra(Constant.ROUTING,LatestCircleFragment._ROUTING);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return intent;
    }
}
