package com.priratix.sportschina.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RedPackModel;

/**
 * 拆现金红包: 点"開"翻转后显示红包内容(标题), 再点关闭
 */
public class OpenMoneyRedPacketDialog extends Dialog {

    private final TextView mHintView;
    private final TextView mOpenButton;
    private final TextView mTitleView;
    private final TextView mCloseView;
    private RedPackModel mRedPackModel;
    private boolean mOpened;

    public OpenMoneyRedPacketDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        root.setPadding(padding, dp(36), padding, dp(24));
        root.setBackground(DialogViews.rounded(context, Color.parseColor("#E8483E"), 12));
        root.setMinimumHeight(dp(360));

        mHintView = new TextView(context);
        mHintView.setText("恭喜你获得一个现金红包");
        mHintView.setTextColor(Color.parseColor("#FCE1B0"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mHintView.setGravity(Gravity.CENTER);
        root.addView(mHintView);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#FCE1B0"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(40);
        root.addView(mTitleView, titleLp);

        mOpenButton = new TextView(context);
        mOpenButton.setText("開");
        mOpenButton.setGravity(Gravity.CENTER);
        mOpenButton.setTextColor(Color.parseColor("#333333"));
        mOpenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        GradientDrawable gold = new GradientDrawable();
        gold.setShape(GradientDrawable.OVAL);
        gold.setColor(Color.parseColor("#EBCD9A"));
        mOpenButton.setBackground(gold);
        LinearLayout.LayoutParams openLp = new LinearLayout.LayoutParams(dp(96), dp(96));
        openLp.topMargin = dp(70);
        root.addView(mOpenButton, openLp);
        mOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        mCloseView = new TextView(context);
        mCloseView.setText("关闭");
        mCloseView.setTextColor(Color.parseColor("#FCE1B0"));
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCloseView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40));
        closeLp.topMargin = dp(30);
        root.addView(mCloseView, closeLp);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) dismiss();
            }
        });

        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 红包内容
     */
    public void setData(RedPackModel redPackModel) {
        mRedPackModel = redPackModel;
        mTitleView.setText(redPackModel == null ? null : redPackModel.getTitle());
    }

    /**
     * 拆开: "開"翻转一圈后显示红包内容
     */
    private void open() {
        if (mOpened) return;
        mOpenButton.setEnabled(false);
        ObjectAnimator flip = ObjectAnimator.ofFloat(mOpenButton, "rotationY", 0f, 360f);
        flip.setDuration(600);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOpened();
            }
        });
        flip.start();
    }

    private void showOpened() {
        mOpened = true;
        mOpenButton.setVisibility(View.GONE);
        mHintView.setText("红包已拆开");
        mTitleView.setVisibility(mRedPackModel == null ? View.GONE : View.VISIBLE);
        mCloseView.setText("知道了");
    }

    private int dp(float value) {
        return DialogViews.dp(getContext(), value);
    }
}
