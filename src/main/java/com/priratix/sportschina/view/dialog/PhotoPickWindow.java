package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.utils.PickPhotoUtils;

/**
 * 底部"拍照 / 从相册选择 / 取消"。设了 {@link OnCameraClickListener} 时回调类型(0 拍照, 1 相册),
 * 否则交给 {@link PickPhotoUtils} 拍照或选图(结果由 PickPhotoUtils 的监听返回)。
 */
public class PhotoPickWindow extends Dialog {

    /** 创建时传入的 Activity, 拍照/选图用它启动 */
    private final Context mContext;
    private final TextView mTitleView;
    private final View mTitleLine;
    private OnCameraClickListener mOnCameraClickListener;

    public PhotoPickWindow(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackground(rounded());
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setTextColor(Color.parseColor("#8F8E94"));
        mTitleView.setVisibility(View.GONE);
        options.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        mTitleLine = line();
        mTitleLine.setVisibility(View.GONE);
        options.addView(mTitleLine);
        options.addView(item("拍照", OnCameraClickListener.TYPE_CAMERA));
        options.addView(line());
        options.addView(item("从相册选择", OnCameraClickListener.TYPE_PICTURE));
        root.addView(options);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setTextColor(Color.parseColor("#007AFF"));
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelLp.topMargin = margin;
        root.addView(cancel, cancelLp);

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 顶部提示文字; 为空时不显示
     */
    public void setTitle(String title) {
        boolean show = !TextUtils.isEmpty(title);
        mTitleView.setText(title);
        mTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnCameraClickListener listener) {
        mOnCameraClickListener = listener;
    }

    private void onPick(int type) {
        dismiss();
        if (mOnCameraClickListener != null) {
            mOnCameraClickListener.getType(type);
            return;
        }
        if (type == OnCameraClickListener.TYPE_CAMERA) {
            PickPhotoUtils.getInstance().showCamera(mContext);
        } else {
            PickPhotoUtils.getInstance().pickHeader(mContext);
        }
    }

    private TextView item(String text, final int type) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        item.setTextColor(Color.parseColor("#333333"));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(type);
            }
        });
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return item;
    }

    private View line() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private GradientDrawable rounded() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        return background;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
