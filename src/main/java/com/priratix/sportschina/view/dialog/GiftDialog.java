/*
 * Shows a centred red-packet notice whose only action, the knowInfo text, closes it. Construction
 * sets the layout, binds the four views and sizes the window, so the dialog is ready to show once
 * built.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * 红包提示
 */
public class GiftDialog extends Dialog {
    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.knowInfo)
    TextView knowInfo;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    public GiftDialog(@NonNull Context context) {
        // Uses the fullscreen dialog style, but setGravity below overrides the window size.
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_gift_red_packets);
        ButterKnife.bind(this);
        setGravity();
    }

    @OnClick(R.id.knowInfo)
    public void onViewClicked() {
        // Dismissing is all this does; no result is reported to the caller.
        dismiss();
    }


    /**
     * 设置窗口显示
     */
    private void setGravity() {

        Window window = this.getWindow();

        WindowManager windowManager = window.getWindowManager();
        int height = windowManager.getDefaultDisplay().getHeight();
        // Sized the same way as the upload-failure dialog. The width is the display width minus a
        // 45 dp inset, and the height is width / 0.86 truncated; for example, width 900 gives
        // height 1046.
        int width = windowManager.getDefaultDisplay().getWidth() - CommonUtils.dip2px(45);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = (int) (width / 0.86);
        window.setAttributes(attributes);
    }


}
