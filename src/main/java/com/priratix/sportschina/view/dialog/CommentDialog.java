package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;

/**
 * 底部评论输入框: 输入后点"发送"把内容交给 {@link SendBackListener}(发送成功后由调用方 cleanText 并关闭)
 */
public class CommentDialog extends DialogFragment {

    private static final int MAX_LENGTH = 200;

    private String mHint;
    private SendBackListener mSendBackListener;
    private EditText mInput;
    private TextView mSend;

    public CommentDialog() {
    }

    /**
     * @param hint 输入框提示, 如 "评论：" / "回复xx："
     */
    public CommentDialog(String hint, SendBackListener listener) {
        mHint = hint;
        mSendBackListener = listener;
    }

    /**
     * 清空输入
     */
    public void cleanText() {
        if (mInput != null) {
            mInput.setText(null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(10);
        root.setPadding(padding, padding, padding, padding);

        mInput = new EditText(getActivity());
        mInput.setHint(mHint);
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInput.setTextColor(Color.parseColor("#333333"));
        mInput.setHintTextColor(Color.parseColor("#999999"));
        mInput.setMaxLines(4);
        mInput.setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F5F5F5"));
        inputBg.setCornerRadius(dp(4));
        mInput.setBackground(inputBg);
        mInput.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(MAX_LENGTH)});
        root.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mSend = new TextView(getActivity());
        mSend.setText("发送");
        mSend.setGravity(Gravity.CENTER);
        mSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSend.setPadding(dp(14), dp(8), dp(14), dp(8));
        LinearLayout.LayoutParams sendLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sendLp.leftMargin = dp(8);
        root.addView(mSend, sendLp);
        updateSendState();
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendState();
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) return;
                if (mSendBackListener != null) {
                    mSendBackListener.sendBack(msg);
                }
            }
        });

        DialogViews.setSheetContent(dialog, root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = DialogViews.bottomWindow(dialog);
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInput != null) {
            mInput.requestFocus();
            mInput.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    private void updateSendState() {
        boolean enable = mInput != null && !TextUtils.isEmpty(mInput.getText().toString().trim());
        mSend.setEnabled(enable);
        mSend.setTextColor(Color.parseColor(enable ? "#FA5858" : "#C1C1C1"));
    }

    private int dp(float value) {
        return DialogViews.dp(getActivity(), value);
    }

    /**
     * 发送评论
     */
    public interface SendBackListener {
        void sendBack(String msg);
    }
}
