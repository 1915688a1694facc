/*
 * Shows a progress bar and a message in a centred dialog; the message is set at construction, can
 * later be changed in text, colour and size, and key presses skip Dialog's default handling.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 点位进度打卡
 */
public class RunClockingDialog extends Dialog {

    ProgressBar progressBar;
    TextView content;

    /**
     * The views are looked up right after setContentView, so the setters below work any time after
     * construction.
     */
    public RunClockingDialog(Context context, String contentString) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_clocking);
        progressBar = findViewById(R.id.progressBar);
        content = findViewById(R.id.content);
        content.setText(contentString);
    }
    public void setContentText(String text){
        content.setText(text);
    }

    public void setContentTextColor(int color){
        content.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public void setContentTextSize(float size){
        content.setTextSize(size);
    }
    /**
     * 禁止Dialog的返回功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default key handling from running.
        return false;
    }
}
