package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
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
        LinearLayout root = DialogViews.card(context);
        DialogViews.addTitle(root, "选择身高");

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        mWheelView = new WheelView(context);
        wheelRow.addView(mWheelView, new LinearLayout.LayoutParams(DialogViews.dp(context, 120), DialogViews.dp(context, 180)));
        TextView unit = new TextView(context);
        unit.setText("cm");
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        unit.setTextColor(Color.parseColor("#333333"));
        wheelRow.addView(unit);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        DialogViews.addCancelOk(this, root, new Runnable() {
            @Override
            public void run() {
                if (mPickHeightListener != null) {
                    mPickHeightListener.pickHeight(mSelectHeight);
                }
            }
        });

        setContentView(root);
        DialogViews.centerWindow(this, 60);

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

    /**
     * 选择身高监听
     */
    public interface PickHeightListener {
        void pickHeight(String height);
    }
}
