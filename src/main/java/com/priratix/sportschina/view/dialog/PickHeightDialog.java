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
import com.priratix.sportschina.view.whellview.OnWheelChangedListener;
import com.priratix.sportschina.view.whellview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身高(cm), 范围 100-250, 默认 170
 */
public class PickHeightDialog extends Dialog {

    private static final int MIN_HEIGHT = 100;
    private static final int MAX_HEIGHT = 250;
    private static final String DEFAULT_HEIGHT = "170";

    private final WheelView mWheelView;
    private final List<String> mHeights = new ArrayList<>();
    private String mSelectHeight = DEFAULT_HEIGHT;
    private PickHeightListener mPickHeightListener;

    public PickHeightDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
            mHeights.add(String.valueOf(i));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("选择身高");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        mWheelView = new WheelView(context);
        wheelRow.addView(mWheelView, new LinearLayout.LayoutParams(dp(120), dp(180)));
        TextView unit = new TextView(context);
        unit.setText("cm");
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        unit.setTextColor(Color.parseColor("#333333"));
        wheelRow.addView(unit);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("取消", "#999999", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EBEBEB"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button("确定", "#FA5858", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPickHeightListener != null) {
                    mPickHeightListener.pickHeight(mSelectHeight);
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels - dp(60);
            window.setAttributes(lp);
        }

        mWheelView.setEntries(mHeights);
        mWheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex >= 0 && newIndex < mHeights.size()) {
                    mSelectHeight = mHeights.get(newIndex);
                }
            }
        });
        selectHeight(DEFAULT_HEIGHT);
    }

    /**
     * 默认选中的身高(可带小数, 取整数部分); 为空或超出范围时为 170
     */
    public void setDefaultHeight(String height) {
        String value = DEFAULT_HEIGHT;
        if (!TextUtils.isEmpty(height)) {
            try {
                int h = (int) Double.parseDouble(height.trim());
                if (h >= MIN_HEIGHT && h <= MAX_HEIGHT) {
                    value = String.valueOf(h);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        selectHeight(value);
    }

    private void selectHeight(String height) {
        int index = mHeights.indexOf(height);
        if (index < 0) index = mHeights.indexOf(DEFAULT_HEIGHT);
        mSelectHeight = mHeights.get(index);
        mWheelView.setCurrentIndex(index, false);
    }

    public void setPickHeightListener(PickHeightListener listener) {
        mPickHeightListener = listener;
    }

    private TextView button(String text, String color, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * 选择身高监听
     */
    public interface PickHeightListener {
        void pickHeight(String height);
    }
}
