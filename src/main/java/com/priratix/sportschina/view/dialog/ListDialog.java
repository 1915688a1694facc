package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 底部选项列表(如 编辑/删除/取消): 点任一项关闭并回调其位置
 */
public class ListDialog extends Dialog {

    private final LinearLayout mContainer;
    private OnItemClickListener mOnItemClickListener;

    public ListDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float r = DialogViews.dp(context, 10);
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        mContainer.setBackground(background);
        DialogViews.setSheetContent(this, mContainer);
        setCanceledOnTouchOutside(true);
        Window window = DialogViews.bottomWindow(this);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 选项文字, 依次排列
     */
    public void setData(String[] data) {
        mContainer.removeAllViews();
        if (data == null) return;
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                mContainer.addView(DialogViews.line(getContext()));
            }
            TextView item = DialogViews.text(getContext(), data[i], 16, DialogViews.TEXT_COLOR);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(position);
                    }
                }
            });
            mContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DialogViews.dp(getContext(), 50)));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 选项点击
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
