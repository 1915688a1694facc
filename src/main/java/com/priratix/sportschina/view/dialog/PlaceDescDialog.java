/*
 * Shows a full-width dialog anchored to the bottom of the screen with a block of description text.
 * setDesc writes the text and shows the dialog in one step, and the close icon dismisses it.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;

public class PlaceDescDialog extends Dialog {
    @BindView(R.id.active_title)
    TextView activeTitle;
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    @BindView(R.id.desc)
    TextView desc;


    public PlaceDescDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_place_desc);
        ButterKnife.bind(this);

        // Window attributes are adjusted after the content and bindings are in place.
        setGravity();
    }

    /**
     * Because this also calls show, callers need no separate show call; each later call replaces
     * the text and shows the dialog again.
     */
    public void setDesc(String content) {
        desc.setText(content);
        show();
    }


    /**
     * 设置dialog在底部、宽度填充
     */
    private void setGravity() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Full screen width and only as tall as its content, which gives a bottom-sheet appearance
        // together with Gravity.BOTTOM.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.close_dialog)
    public void onViewClicked() {
        dismiss();
    }
}
