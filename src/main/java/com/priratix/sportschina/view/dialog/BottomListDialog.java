package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作列表: 可选的标题行、选项(文字/字色/底色取自 FlagModel, status=1 置灰不可点)、可选的取消行。
 * 点选项先关闭再回调 (view, FlagModel, 位置)。
 */
public class BottomListDialog extends DialogFragment {

    private final List<FlagModel> mItemList = new ArrayList<>();
    private FlagModel mTitleFlag;
    private FlagModel mCancelFlag;
    private OnItemViewClickListener<FlagModel> mOnItemClickListener;

    public BottomListDialog() {
    }

    public void setItemList(List<FlagModel> itemList) {
        mItemList.clear();
        if (itemList != null) {
            mItemList.addAll(itemList);
        }
    }

    /**
     * 顶部标题行(不可点)
     */
    public void setTitleFlag(FlagModel titleFlag) {
        mTitleFlag = titleFlag;
    }

    /**
     * 底部单独的取消行
     */
    public void setCancelFlag(FlagModel cancelFlag) {
        mCancelFlag = cancelFlag;
    }

    public void setOnItemClickListener(OnItemViewClickListener<FlagModel> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        LinearLayout root = DialogViews.sheetRoot(getActivity());

        LinearLayout options = DialogViews.sheetOptions(getActivity());
        if (mTitleFlag != null && !TextUtils.isEmpty(mTitleFlag.getTxt())) {
            TextView title = row(mTitleFlag, "#8F8E94", 13);
            options.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
        for (int i = 0; i < mItemList.size(); i++) {
            final FlagModel flag = mItemList.get(i);
            if (flag == null) continue;
            if (options.getChildCount() > 0) {
                options.addView(DialogViews.line(getActivity()));
            }
            TextView item = row(flag, "#007AFF", 17);
            final int position = i;
            if (flag.getStatus() == 1) {
                item.setAlpha(0.4f);
                item.setEnabled(false);
            } else {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(v, flag, position);
                        }
                    }
                });
            }
            options.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        }
        root.addView(options);

        if (mCancelFlag != null) {
            TextView cancel = row(mCancelFlag, "#007AFF", 17);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            DialogViews.addSheetBottomRow(root, cancel, 56);
        }

        DialogViews.setSheetContent(dialog, root);
        dialog.setCanceledOnTouchOutside(true);
        DialogViews.bottomWindow(dialog);
        return dialog;
    }

    /**
     * 一行文字: 字色/底色取自 flag, 没有则用默认
     */
    private TextView row(FlagModel flag, String defTextColor, float sp) {
        TextView row = new TextView(getActivity());
        row.setText(flag.getTxt());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        row.setTextColor(parseColor(flag.getT_c(), Color.parseColor(defTextColor)));
        if (!TextUtils.isEmpty(flag.getB_c())) {
            row.setBackground(rounded(parseColor(flag.getB_c(), Color.WHITE)));
        } else {
            row.setBackground(rounded(Color.WHITE));
        }
        return row;
    }

    private GradientDrawable rounded(int color) {
        return DialogViews.rounded(getActivity(), color, 12);
    }

    private static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) return defColor;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    private int dp(float value) {
        return DialogViews.dp(getActivity(), value);
    }
}
