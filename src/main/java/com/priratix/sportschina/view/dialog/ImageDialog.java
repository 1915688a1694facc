/*
 * Bottom action sheet for an image with report, resend, save and cancel buttons. Each choice is
 * sent to an OnClickListener as an int type before the sheet closes. Views are looked up in
 * onCreate, so they exist only after the first show. The listener can be set at any time because
 * it is read on each click.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priratix.sportschina.R;

public class ImageDialog extends Dialog implements View.OnClickListener {

    private TextView dialogImageCancel;
    private TextView dialogImageReport;
    private TextView dialogImageResend;
    private TextView dialogImageSave;

    /**
     * Optional; with no listener, every button still dismisses the sheet.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    public ImageDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        dialogImageCancel = (TextView) findViewById(R.id.dialog_image_cancel);
        dialogImageReport = (TextView) findViewById(R.id.dialog_image_report);
        dialogImageResend = (TextView) findViewById(R.id.dialog_image_resend);
        dialogImageSave = (TextView) findViewById(R.id.dialog_image_save);
        dialogImageCancel.setOnClickListener(this);
        dialogImageReport.setOnClickListener(this);
        dialogImageResend.setOnClickListener(this);
        dialogImageSave.setOnClickListener(this);
        // A touch that no child view takes, such as one on empty space, dismiss the sheet.
        // Returning false leaves the touch unconsumed.
        dialogImageCancel.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
        setGravity();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Type codes: 1 report, 2 resend, 3 save. Cancel sends nothing.
            switch (view.getId()) {
                case R.id.dialog_image_cancel:
                    break;
                case R.id.dialog_image_report:
                    listener.getType(1);
                    break;
                case R.id.dialog_image_resend:
                    listener.getType(2);
                    break;
                case R.id.dialog_image_save:
                    listener.getType(3);
                    break;
            }
        }
        // Runs for every button, with or without a listener.
        dismiss();
    }

    /**
     * getType receives 1, 2 or 3, as mapped in onClick.
     */
    public interface OnClickListener {
        void getType(int type);
    }

    /**
     * 初始化弹出框参数
     */
    private void setGravity() {
        Window window = getWindow();
        // Pins the window to the bottom at full width and content height; y raises it 20 px under
        // BOTTOM gravity.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 20;
        window.setAttributes(params);
    }
}
