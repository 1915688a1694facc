package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("选择性别");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        root.addView(line());
        mMaleView = option("男", MALE);
        root.addView(mMaleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        root.addView(line());
        mFemaleView = option("女", FEMALE);
        root.addView(mFemaleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels - dp(80);
            window.setAttributes(lp);
        }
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
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setTextColor(Color.parseColor("#333333"));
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

    private View line() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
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
