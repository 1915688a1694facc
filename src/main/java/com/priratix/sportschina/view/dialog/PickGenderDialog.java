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
 * 选择性别: 男("1") / 女("2"), 点选即关闭并回调
 */
public class PickGenderDialog extends Dialog {

    private static final String MALE = "1";
    private static final String FEMALE = "2";

    private final TextView mMaleView;
    private final TextView mFemaleView;
    private PickGenderListener mPickGenderListener;

    public PickGenderDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        LinearLayout root = DialogViews.card(context);
        DialogViews.addTitle(root, "选择性别");

        root.addView(DialogViews.line(context));
        mMaleView = option("男", MALE);
        root.addView(mMaleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 50)));
        root.addView(DialogViews.line(context));
        mFemaleView = option("女", FEMALE);
        root.addView(mFemaleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 50)));

        setContentView(root);
        setCanceledOnTouchOutside(true);
        DialogViews.centerWindow(this, 80);
        initData(null);
    }

    /**
     * 当前性别("1" 男, 其余为女), 选中项高亮; 为空时都不高亮
     */
    public void initData(String gender) {
        boolean male = MALE.equals(gender);
        boolean female = gender != null && !gender.isEmpty() && !male && !"0".equals(gender);
        mMaleView.setTextColor(Color.parseColor(male ? "#FA5858" : "#333333"));
        mFemaleView.setTextColor(Color.parseColor(female ? "#FA5858" : "#333333"));
    }

    public void setPickGenderListener(PickGenderListener listener) {
        mPickGenderListener = listener;
    }

    private TextView option(String text, final String gender) {
        TextView option = DialogViews.text(getContext(), text, 16, DialogViews.TEXT_COLOR);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPickGenderListener != null) {
                    mPickGenderListener.pickGender(gender);
                }
            }
        });
        return option;
    }

    /**
     * 选择性别监听
     */
    public interface PickGenderListener {
        /**
         * @param gender "1" 男, "2" 女
         */
        void pickGender(String gender);
    }
}
