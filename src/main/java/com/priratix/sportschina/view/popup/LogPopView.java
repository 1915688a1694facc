/*
 * Shows a single text label in a popup whose look is set through a Builder. The class extends
 * PopupWindow but displays nothing itself: show, dismiss and isShowing are all forwarded to an
 * inner window, so the shown state lives there. Builder setters record optional style values, and
 * build stores the context and constructs the view. updateLog replaces the label text in place.
 */
package com.priratix.sportschina.view.popup;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;

public class LogPopView extends PopupWindow {

    /**
     * The inner window that is actually displayed; it wraps the inflated layout at its content
     * size.
     */
    private PopupWindow pop;

    @BindView(R.id.log)
    TextView mLog;

    private Builder builder;

    LogPopView(Builder builder) {
        this.builder = builder;
        setupView(builder);
    }

    private void setupView(@NonNull Builder builder) {
        View view = LayoutInflater.from(builder.context).inflate(R.layout.pop_layout_log, null, false);
        // Binding fills mLog from the inflated view, so it must happen before any of the mLog
        // calls below.
        ButterKnife.bind(this, view);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // Not focusable, so the window under the popup keeps input focus while the log is shown.
        pop.setFocusable(false);
        // A value of -1 means the setter was never called, and the layout's own style is kept.
        if (-1 != builder.bgColor)
            mLog.setBackgroundColor(builder.bgColor);
        if (-1 != builder.txtColor)
            mLog.setTextColor(builder.txtColor);
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        if (-1 != builder.txtSize)
            mLog.setTextSize(builder.txtSize);
        mLog.setText(builder.txt);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        pop.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Forwards to the three-argument overload.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        pop.showAsDropDown(anchor, 0, 0);
    }

    public void updateLog(String txt) {
        mLog.setText(txt);
    }

    @Override
    public void dismiss() {
        pop.dismiss();
    }

    @Override
    public boolean isShowing() {
        return pop.isShowing();
    }

    /**
     * Collects style values fluently; the context is supplied only at build time.
     */
    public static class Builder {

        Context context;

        int bgColor = -1;

        int txtColor = -1;

        int txtSize = -1;

        String txt;

        long duration = 2000;

        public Builder() {
        }

        public Builder setBgColor(@ColorInt int val) {
            this.bgColor = val;
            return this;
        }

        public Builder setTxtColor(@ColorInt int val) {
            this.txtColor = val;
            return this;
        }

        public Builder setTxtSize(int val) {
            this.txtSize = val;
            return this;
        }

        public Builder setTxt(String val) {
            this.txt = val;
            return this;
        }

        public Builder setDuration(long val) {
            this.duration = val;
            return this;
        }

        public LogPopView build(Context context) {
            this.context = context;
            return new LogPopView(this);
        }

    }
}
