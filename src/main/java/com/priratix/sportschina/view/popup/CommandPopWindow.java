/*
 * A bottom-anchored dialog fragment takes a six-character dynamic code in a PasswordEditText set
 * in a font loaded from the app's assets. onCreateDialog builds the dialog and calls initView,
 * which creates command_number and close_command; onResume then focuses the input. Once six
 * characters are typed, onTextChanged passes the text to the CallBack set through setCallBack,
 * hides the keyboard and dismisses. The close button dismisses without a callback. Both paths use
 * the dialog field, so they rely on onCreateDialog having run first.
 */
package com.priratix.sportschina.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.PasswordEditText;
import com.priratix.sportschina.view.PasswordView;
import com.priratix.sportschina.view.searchbar.SearchBarUtils;

/**
 * description:口令弹出窗口
 */

public class CommandPopWindow extends DialogFragment implements View.OnClickListener, PasswordView.PasswordListener, TextWatcher {

    private ImageView close_command;
    private PasswordEditText command_number;
    private CallBack callback;
    /**
     * Assigned only in onCreateDialog; every dismiss in this class goes through it.
     */
    private Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //初始化dialog
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = initView();
        //填充contentView
        dialog.setContentView(view);
        // Outside taps don't close it, so it leaves only through the close icon or a completed
        // code.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置Dialog的内容在下面
        wlp.gravity = Gravity.BOTTOM;
        wlp.alpha = 1f;//设置Dialog的透明度
        wlp.dimAmount = 0.5f;//Dialog以外的阴影范围
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽度为全屏
        window.setAttributes(wlp);
        // The dimAmount of 0.5 only takes effect with this flag set, darkening the screen behind
        // the bottom dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard 200 ms after dismissal, posted to a Handler created on the
                // thread that built the dialog.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchBarUtils.hideInputMethod(command_number);
                    }
                }, 200);
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested here, after initView has created the field, so typing goes straight
        // into the code input.
        command_number.setFocusable(true);
        command_number.setFocusableInTouchMode(true);
        command_number.requestFocus();

    }

    /**
     * The empty public constructor lets the system re-create the fragment.
     */
    public CommandPopWindow() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SearchBarUtils.hideInputMethod(command_number);
        super.onDismiss(dialog);
    }

    /**
     * 初始化动态口令显示
     */
    private View initView() {
        Typeface t = Typeface.createFromAsset(getActivity().getAssets(), "font/Brandon_bld_it.otf");
        View view = View.inflate(getActivity(), R.layout.pop_command, null);
        command_number = (PasswordEditText) view.findViewById(R.id.command_number);
        close_command = (ImageView) view.findViewById(R.id.close_command);
        command_number.setTypeface(t);
        close_command.setOnClickListener(this);
        command_number.addTextChangedListener(this);
        return view;
    }

    @Override
    public void passwordChange(String text) {
    }

    /**
     * Performs the same hand-off as onTextChanged at six characters: it calls the callback if one
     * is set, hides the keyboard and dismisses.
     */
    @Override
    public void passwordComplete(String text) {
        if (callback != null) {
            //回传动态口令
            callback.commentPullListener(text);
        }
        SearchBarUtils.hideInputMethod(command_number);
        dialog.dismiss();
    }

    @Override
    public void keyEnterPress(String text, boolean isInput) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when the length equals exactly six, for example on typing the sixth digit.
        // When no callback is set, the code is dropped but the dialog still closes.
        if (s.length() == 6) {
            if (callback != null) {
                //回传动态口令
                callback.commentPullListener(s.toString());
            }
            hideInputMethod(command_number);
            dialog.dismiss();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean hideInputMethod(EditText editText) {

        // Returns false when no input method manager is available; otherwise returns whether the
        // keyboard was hidden.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 设置回调接口
     *
     * @param callBack 回调
     */
    public void setCallBack(CallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener in initView.
        switch (v.getId()) {
            case R.id.close_command:
                SearchBarUtils.hideInputMethod(command_number);
                dialog.dismiss();
                break;

        }

    }

    /**
     * 数据回调接口
     */
    public interface CallBack {
        /**
         * 回传动态口令
         *
         * @param text
         */
        void commentPullListener(String text);
    }
}
