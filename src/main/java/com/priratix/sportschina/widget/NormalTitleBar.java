package com.priratix.sportschina.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 旧版页面的标题栏：左侧返回（tv_back），中间标题，右侧文字按钮（tv_right）
 */
public class NormalTitleBar extends RelativeLayout {

    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_normal_title_bar, this, true);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    public void setOnBackListener(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public void setLeftTitle(String text) {
        tvBack.setText(text);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
