/*
 * Asks the user whether to save or discard a footprint, and reports the choice through a CallBack
 * set by the caller. Both answers go through one click handler, which calls the matching callback
 * method and then closes the dialog.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;

/**
 * 足迹保存弹窗
 */
public class FootMarkSaveDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_lost)
    TextView tvLost;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * May stay null; clicks then only dismiss the dialog.
     */
    private CallBack callback;

    public FootMarkSaveDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
        setContentView(R.layout.dialog_foot_mark_save);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_save, R.id.tv_lost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lost:
                if (callback != null) {
                    callback.onLost();
                }
                break;
            case R.id.tv_save:
                if (callback != null) {
                    callback.onSave();
                }
                break;
        }
        // Runs after either branch, so the dialog closes whether or not a callback is set.
        dismiss();
    }

    public void setCallBack(CallBack callback) {
        this.callback = callback;
    }

    /**
     * onSave pairs with the tv_save view and onLost with the tv_lost view.
     */
    public interface CallBack {
        void onSave();

        void onLost();
    }
}
