package com.priratix.sportschina.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.priratix.sportschina.activity.user.MultiImageSelectorActivity;
import com.priratix.sportschina.model.MediaModel;

import java.util.ArrayList;

/**
 * 相册选择(图片/视频)的启动器; 结果在 onActivityResult 的 "select_result"
 * (ArrayList&lt;MediaModel&gt;, Parcelable) 中返回。
 * Extra 与 me.nereo.multi_image_selector 同名, 另加 "need_video"。
 */
public class MultiImageSelector {

    /** 是否显示拍照项 boolean */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 最多选择数 int */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 选择模式 int: {@link #MODE_SINGLE} / {@link #MODE_MULTI} */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 已选中的媒体 ArrayList&lt;MediaModel&gt; */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** 是否也列出视频 boolean */
    public static final String EXTRA_NEED_VIDEO = "need_video";
    /** 选择结果 ArrayList&lt;MediaModel&gt; */
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int DEFAULT_MAX_COUNT = 9;

    private boolean mShowCamera = true;
    private int mMaxCount = DEFAULT_MAX_COUNT;
    private int mMode = MODE_MULTI;
    private boolean mNeedVideo = true;
    private ArrayList<MediaModel> mOriginData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * 单选
     */
    public MultiImageSelector single() {
        mMode = MODE_SINGLE;
        return this;
    }

    /**
     * 多选(最多 9 个)
     */
    public MultiImageSelector multi() {
        mMode = MODE_MULTI;
        return this;
    }

    public MultiImageSelector needVideo(boolean needVideo) {
        mNeedVideo = needVideo;
        return this;
    }

    /**
     * 已选中的媒体
     */
    public MultiImageSelector originMedia(ArrayList<MediaModel> medias) {
        mOriginData = medias;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        if (activity == null) return;
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getContext() == null) return;
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, mMode == MODE_SINGLE ? 1 : mMaxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
        intent.putExtra(EXTRA_NEED_VIDEO, mNeedVideo);
        if (mOriginData != null) {
            intent.putParcelableArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        return intent;
    }
}
