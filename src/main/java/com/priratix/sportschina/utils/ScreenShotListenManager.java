package com.priratix.sportschina.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 截屏监听: 监听媒体库图片新增, 路径含截屏关键字且是刚生成的图片即视为截屏
 */
public class ScreenShotListenManager {

    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"
    };

    /** 生成时间与当前时间相差超过此值(秒)的图片不算 */
    private static final long MAX_COST_SECONDS = 10;

    private static final int MAX_CACHED_PATHS = 20;

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final List<String> mHasCallbackPaths = new ArrayList<>();

    private OnScreenShotListener mListener;
    private long mStartListenTime;

    private MediaContentObserver mInternalObserver;
    private MediaContentObserver mExternalObserver;

    private ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setOnScreenShotListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    /**
     * 开始监听
     */
    public void startListen() {
        if (mInternalObserver != null) return;
        mHasCallbackPaths.clear();
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler);
        try {
            mContext.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
            mContext.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        if (mInternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            try {
                mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mExternalObserver = null;
        }
        mStartListenTime = 0;
        mHasCallbackPaths.clear();
    }

    /**
     * 媒体库有变化: 取最新一张图片判断
     */
    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(contentUri, MEDIA_PROJECTIONS, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            String data = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
            long dateAdded = dateAddedIndex >= 0 ? cursor.getLong(dateAddedIndex) : 0;
            handleMediaRowData(data, dateAdded);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String data, long dateAddedSeconds) {
        if (!checkScreenShot(data, dateAddedSeconds)) return;
        if (mHasCallbackPaths.contains(data)) return;
        if (mHasCallbackPaths.size() >= MAX_CACHED_PATHS) {
            mHasCallbackPaths.remove(0);
        }
        mHasCallbackPaths.add(data);
        if (mListener != null) {
            mListener.onScreenShot(data);
        }
    }

    private boolean checkScreenShot(String data, long dateAddedSeconds) {
        if (TextUtils.isEmpty(data)) return false;
        long addedMillis = dateAddedSeconds * 1000;
        // 开始监听之前的图片不算
        if (addedMillis < mStartListenTime - 1000) return false;
        if (Math.abs(System.currentTimeMillis() / 1000 - dateAddedSeconds) > MAX_COST_SECONDS) return false;
        String lower = data.toLowerCase(Locale.getDefault());
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaContentObserver extends ContentObserver {

        private final Uri mContentUri;

        MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onScreenShot(String screenShotPath);
    }
}
