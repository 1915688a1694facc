package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 选择导航软件: 高德地图 / 百度地图 / 取消; 点任一项关闭并回调
 */
public class OpenGuideDialog extends Dialog {

    private OnItemClickListener mOnItemClickListener;

    public OpenGuideDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        LinearLayout root = DialogViews.sheetRoot(context);

        LinearLayout options = DialogViews.sheetOptions(context);
        options.addView(DialogViews.sheetTitle(context, "选择导航软件"));
        options.addView(DialogViews.line(context));
        options.addView(item("高德地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnItemClickListener != null) mOnItemClickListener.openMiniMap();
            }
        }));
        options.addView(DialogViews.line(context));
        options.addView(item("百度地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnItemClickListener != null) mOnItemClickListener.openBaiDuMap();
            }
        }));
        root.addView(options);

        TextView cancel = item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnItemClickListener != null) mOnItemClickListener.cancel();
            }
        });
        cancel.setBackground(DialogViews.rounded(context, Color.WHITE, 12));
        DialogViews.addSheetBottomRow(root, cancel, 50);

        DialogViews.setSheetContent(this, root);
        DialogViews.bottomWindow(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView item = DialogViews.text(getContext(), text, 17, "#007AFF");
        item.setOnClickListener(listener);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DialogViews.dp(getContext(), 50)));
        return item;
    }

    /**
     * 导航软件选择
     */
    public interface OnItemClickListener {
        /** 高德地图 */
        void openMiniMap();

        /** 百度地图 */
        void openBaiDuMap();

        void cancel();
    }
}
