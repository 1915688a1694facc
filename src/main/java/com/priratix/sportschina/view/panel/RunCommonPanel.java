/*
 * Full-size frame panel that inflates the common run layout into itself, binds its info area and
 * switch with ButterKnife, and hides the switch at construction. Callers make the info area
 * visible with start, then push text through the msg methods, which forward to the AddInfoLayout
 * normal or notice display. Both notice methods take the same path.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.UISwitchButton;
import com.priratix.sportschina.view.layout.AddInfoLayout;

/**
 * 公用布局
 */
public class RunCommonPanel extends FrameLayout {

    private Context mContext;

    @BindView(R.id.layout_about_in_layout)
    AddInfoLayout inLayout;
    @BindView(R.id.infinite)
    UISwitchButton switchButton;

    public RunCommonPanel(Context context) {
        this(context, null);
    }

    public RunCommonPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunCommonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Asks for full width and height of the parent; a parent that adds the panel with its own
        // params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mContext = context;

        initLayout(context);
    }

    private void initLayout(Context context) {
        // Passing this as root attaches the inflated views to the panel, so the returned view is
        // the panel itself and the binding searches its children.
        View layout = View.inflate(context, R.layout.layout_panel_run_common, this);

        ButterKnife.bind(this, layout);
        // Must run after bind, because switchButton stays null until the binding assigns it.
        setupLayout();
    }

    private void setupLayout() {
        switchButton.setVisibility(GONE);
    }

    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the checked state as an int under the INFINITE key: checked gives 1,
            // unchecked gives 0.
            int save = isChecked ? 1 : 0;
            SharedPreferencesUtils.getUtils().saveIntValue(Constant.INFINITE, save);
        }
    };

    public void start() {
        inLayout.setVisibility(VISIBLE);
    }

    public void msgNormal(String msg) {
        inLayout.showNormal(msg);
    }

    public void msgPerNotice(String notice) {
        inLayout.showNotice(notice);
    }

    public void msgComNotice(String notice) {
        inLayout.showNotice(notice);
    }

}
