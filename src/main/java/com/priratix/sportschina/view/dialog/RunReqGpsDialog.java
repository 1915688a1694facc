/*
 * Full-screen prompt that asks the user to turn on location. One button opens the system location
 * settings; the other hands control to the caller's OnActionClickListener. The dialog stays open
 * while the settings are shown. Back closes it and also finishes the host Activity.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * GPS检测
 */

public class RunReqGpsDialog extends Dialog implements View.OnClickListener {

    private Context            mContext;
    private OnActionClickListener mOnActionClickListener;

    public RunReqGpsDialog(Context context) {
        this(context, R.style.DialogFullScreen);
    }

    private RunReqGpsDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        setContentView(R.layout.dialog_orun_req_gps);
        setUpView();
    }

    private void setUpView() {
        Button goSet = (Button) findViewById(R.id.go_set);
        TextView noStart = (TextView) findViewById(R.id.no_start);
        goSet.setOnClickListener(this);
        noStart.setOnClickListener(this);
    }

    /**
     * A null listener is rejected. Until a listener is set, taps on no_start do nothing.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        mOnActionClickListener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.go_set:
            // Opens settings without dismissing, so the prompt is still showing when the user
            // comes back.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
            break;
        case R.id.no_start:
            if (mOnActionClickListener != null) {
                mOnActionClickListener.onClick();
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        // mContext must be an Activity. The window takes that Activity's full display size with no
        // decor padding.
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the dialog, finishes the context too when it is an Activity, and then
        // consumes the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback for the no_start choice. The dialog does not dismiss itself before calling it.
     */
    public interface OnActionClickListener {

        void onClick();
    }
}
