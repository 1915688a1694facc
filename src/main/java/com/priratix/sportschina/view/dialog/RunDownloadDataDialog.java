/*
 * Shows a centered dialog with a circular progress bar and one line of text while run data
 * downloads. Callers build it with an Activity context, then set the value, maximum, text and
 * styling through the setters. The maximum starts at 100. Pressing Back closes the dialog and
 * finishes the Activity that owns it.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.view.progress.CircleProgressBarView;

/**
 * 跑步数据下载进度条弹框
 */
public class RunDownloadDataDialog extends Dialog {

    private CircleProgressBarView progressBar;
    private TextView downloadDesc;
    private LinearLayout rootView;
    /**
     * Kept only so finishRunDownload can cast it to an Activity, so the context passed in must be
     * an Activity.
     */
    private Context mContext;

    public RunDownloadDataDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_download_run_data);
        progressBar = findViewById(R.id.progress_view);
        downloadDesc = findViewById(R.id.desc);
        rootView = findViewById(R.id.root_view);
        // With a maximum of 100, values passed to setProgress read as percentages until
        // setMaxProgress changes it.
        progressBar.setMax(100);
        this.mContext = context;
    }
    public RunDownloadDataDialog(@NonNull Context context,final int drawableId) {
        // This constructor sets no content view and assigns no fields, so the views and context
        // stay null.
        super(context, R.style.NoTitleDialog);
    }
    /**
     * 设置进度条的值
     */
    public void setProgress(int progress){
        // The progress bar is null when the dialog comes from the two-argument constructor, so the
        // update is skipped.
        if(progressBar != null){
            progressBar.setCurValue(progress);
        }
    }

    /**
     * 设置根布局的白色圆角背景
     */
    public void setBackGround(){
        int mRadiusValue = CommonUtils.dip2px(5);
        // One radius, 5dp converted to pixels, is repeated eight times, so every corner gets the
        // same rounding.
        rootView.setBackground(DrawableUtil.getCornerDrawable(new float[] {
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
                mRadiusValue,
        }, getContext().getResources().getColor(R.color.white)));
    }

    /**
     * 设置进度条的最大值
     */
    public void setMaxProgress(int maxProgress){
        if(progressBar != null){
            progressBar.setMax(maxProgress);
        }
    }

    /**
     * 设置下载内容
     */
    public void setDownloadContent(String value){
        downloadDesc.setText(value);
    }

    /**
     * 设置文本的颜色和尺寸
     */
    public void setTextColorAndSize(int colorValue, int textSize){
        downloadDesc.setTextColor(colorValue);
        downloadDesc.setTextSize(textSize);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so these window sizes replace the ones from the
        // theme.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //会自适应
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishRunDownload();
            // Returning true consumes Back, so the default cancel does not run and the Activity is
            // finished instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭弹框并结束当前页面
     */
    private void finishRunDownload() {
        this.dismiss();
        ((Activity) mContext).finish();
    }
}
