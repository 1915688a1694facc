/*
 * Shows text passed in through the intent extra under Constant.STRING in a scrollable TextView. A
 * long press hands that same text to CommonUtils.copy. Clicking the title's right button finishes
 * the screen with a custom exit animation. The BaseActivity hooks supply the layout id, fill the
 * data and attach listeners.
 */
package com.priratix.sportschina.activity.scan;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

/**
 * 显示扫码得到的文本内容
 */

public class ScanTextActivity extends BaseActivity {

    @BindView(R.id.scan_text_title)
    CommonTitle commonTitle;
    @BindView(R.id.scan_result_text)
    TextView scanResultText;
    String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_text;
    }

    @Override
    protected void initData() {
        // If the extra is absent, text is null and the TextView shows nothing.
        text = getIntent().getStringExtra(Constant.STRING);
        scanResultText.setText(text);
        // This lets the TextView scroll long text by itself, with no surrounding ScrollView.
        scanResultText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        scanResultText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonUtils.copy(text, getContext());
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    @Override
    protected void onTitleRightClick() {
        super.onTitleRightClick();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish() so the closing screen leaves with out_bottom while the
        // revealed screen uses no_anim.
        overridePendingTransition(R.anim.no_anim, R.anim.out_bottom);
    }
}
