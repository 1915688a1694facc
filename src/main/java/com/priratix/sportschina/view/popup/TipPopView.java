/*
 * Shows a full-width tip banner below an anchor view and fades it out after a delay. The Builder
 * collects optional colours, text size, text and display time. build(Context) passes the Builder
 * to the constructor, which inflates the layout, binds mTip and wraps the content in an inner
 * PopupWindow. showAsDropDown shows that inner window and schedules doDismiss, which slides the
 * tip up while fading it and then closes the window.
 */
package com.priratix.sportschina.view.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.AnimationUtil;

public class TipPopView extends PopupWindow {

    @BindView(R.id.tip)
    TextView mTip;

    private Builder builder;

    /**
     * Inner window that holds the inflated tip; showAsDropDown and doDismiss act on it rather than
     * on the PopupWindow this class extends.
     */
    private PopupWindow pop;

    TipPopView(Builder builder) {
        this.builder = builder;
        setupView(builder);
    }

    private void setupView(@NonNull Builder builder) {
        final View view = LayoutInflater.from(builder.context).inflate(R.layout.pop_layout_tip, null, false);
        // Must come before the styling below, since mTip is filled from the inflated view only by
        // this call.
        ButterKnife.bind(this, view);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(0);
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);

        // -1 in the builder means the value was never set, so the layout's own background, colour
        // or size is kept; a caller cannot apply -1 itself through the builder.
        if (-1 != builder.bgColor) {
            mTip.setBackgroundColor(builder.bgColor);
        }

        if (-1 != builder.txtColor) {
            mTip.setTextColor(builder.txtColor);
        }

        if (-1 != builder.txtSize) {
            mTip.setTextSize(builder.txtSize);
        }

        mTip.setText(builder.txt);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // xoff and yoff are not passed on, so the tip always sits directly under the anchor.
        pop.showAsDropDown(anchor, 0, 0);
        // The delay is builder.duration milliseconds, 2000 unless setDuration changed it, counted
        // from when the tip is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doDismiss();
            }
        }, builder.duration);
    }

    private void doDismiss() {
        // Read once before animating so every frame slides by the same distance.
        final int height = mTip.getLayoutParams().height;
        AnimationUtil.startValumation(ValueAnimator.ofFloat(1, 0), 300, new AccelerateInterpolator(), new AnimationUtil.CallBack() {
            @Override
            public void update(Object value) {
                super.update(value);
                float tmp = (float) value;
                mTip.setAlpha(tmp);
                // The value runs from 1 to 0: at 0.5 the tip is half transparent and raised by
                // half its height, and at 0 it is invisible and a full height up.
                mTip.setTranslationY(-(1 - tmp) * height);
            }

            @Override
            public void end(Animator animation) {
                super.end(animation);
                pop.dismiss();
            }
        });
    }

    public static class Builder {

        Context context;
        int bgColor = -1;
        int txtColor = -1;
        int txtSize = -1;
        String txt;
        long duration = 2000;

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTxtColor(int txtColor) {
            this.txtColor = txtColor;
            return this;
        }

        public Builder setTxtSize(int txtSize) {
            this.txtSize = txtSize;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The context is given here rather than through a setter, so it is always set before the
         * constructor inflates the layout.
         */
        public TipPopView build(Context context) {
            this.context = context;
            return new TipPopView(this);
        }
    }
}
