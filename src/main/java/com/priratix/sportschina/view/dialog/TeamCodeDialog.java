/*
 * Shows a full-screen, bottom-anchored dialog that collects a six-character team invite code,
 * checks it with the server, and passes the returned schema to the caller's callback. The
 * VerificationCodeView reports when input is complete or a character is deleted, and those events
 * enable or disable the submit button. A submit tap posts the code, plus the line id when one is
 * set, to the invite-code endpoint. On success the nested payload is parsed and its schema goes to
 * the callback before the dialog closes. On failure the dialog shows the server's message and
 * clears the entry. Call setLineId and setCallBack before the user submits, because both are read
 * only when the request runs.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.view.verification.VerificationCodeView;
import com.google.gson.Gson;

import java.util.HashMap;

public class TeamCodeDialog extends Dialog implements VerificationCodeView.InputCompleteListener {
    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.team_join_title)
    TextView teamJoinTitle;
    @BindView(R.id.team_code_header)
    TextView teamCodeHeader;
    @BindView(R.id.input_column)
    LinearLayout inputColumn;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.error_msg)
    TextView errorMsg;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.honer_container)
    RelativeLayout honerContainer;

    private CallBack<String> callback;
    private String lineId;

    public TeamCodeDialog(@NonNull Context context) {
        // setContentView must run before ButterKnife.bind, which searches the window's views. The
        // listener and typeface calls must come after it, because the bound fields are null until
        // then.
        super(context, R.style.inputDialog);
        setContentView(R.layout.dialog_team_code);
        ButterKnife.bind(this);
        setGravity();
        icv.setInputCompleteListener(this);
        titleBar.setTitleBarClickListener(titleBarClickListener);
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "font/CFDin-Condensed.ttf");
        teamCodeHeader.setTypeface(fontFace);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String content = icv.getInputContent();
        // Same rule as in inputComplete. For example, "12345" (length 5) sends nothing, while
        // "123456" starts the check.
        boolean isEnable = TextUtils.isEmpty(content) || content.length() != 6 ? false : true;
        if (isEnable) {
            checkTeamCode(content);
        }
    }

    @Override
    public void inputComplete() {
        // Completing a fresh entry clears the message left by an earlier failed check.
        errorMsg.setText("");
        String content = icv.getInputContent();
        boolean isEnable = TextUtils.isEmpty(content) || content.length() != 6 ? false : true;
        submit.setEnabled(isEnable);
    }

    private void checkTeamCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        // A null or empty lineId leaves the "lineid" key out of the request, so only "code" is
        // sent.
        if (!TextUtils.isEmpty(lineId)) {
            map.put("lineid", lineId);
        }
        // The progress dialog opened here is closed in both the success and the failure callback.
        LoadingPlugIn.instance().showProgressDialog(getContext());
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/vaild_team_invite_code", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                LoadingPlugIn.instance().dismissDialog();
                if (icv.getEditText() != null) {
                    CommonUtils.hideInput(getContext(), icv.getEditText());
                }
                // With null data or no callback set, the dialog stays open with the keyboard
                // hidden and nothing is reported.
                if (resultModel.getData() != null) {
                    if (callback != null) {
                        Gson gson = new Gson();
                        // The data field holds a second ResultModel-shaped payload, which is
                        // parsed again only to read its schema.
                        ResultModel data = gson.fromJson(resultModel.getData(), ResultModel.class);
                        callback.doBack(data.getSchema());
                        dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel resultError) {
                super.onFailure(e, resultError);
                LoadingPlugIn.instance().dismissDialog();
                // The whole entry is cleared, so the user must type all six characters again
                // before inputComplete re-enables submit.
                errorMsg.setText(resultError.getError_msg());
                icv.clearInputContent();
                submit.setEnabled(false);
            }
        });
    }

    @Override
    public void deleteContent() {
        // Deleting any character leaves fewer than six, so submit goes back to disabled until
        // input is complete again.
        submit.setEnabled(false);
    }

    /**
     * Only the title bar's left button is handled, and it closes the dialog without calling the
     * callback.
     */
    private CommonTitle.TitleBarClickListener titleBarClickListener = new CommonTitle.TitleBarClickListener() {
        @Override
        public void leftClick() {
            dismiss();
        }
    };

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setCallBack(CallBack<String> callBack) {
        callback = callBack;
    }

    /**
     * Beyond gravity, this makes the window translucent-format with a white background and sizes
     * it to fill the screen both ways, anchored at the bottom.
     */
    private void setGravity() {
        Window window = getWindow();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
