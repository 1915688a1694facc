/*
 * Stand-in for Tencent's captcha SDK (com.tencent.captchasdk), which no registry serves:
 * TCaptchaDialog, the captcha shown before an SMS code is sent again.
 * There is no Tencent captcha service in this build: the dialog (built in code, no resources)
 * asks the person to confirm with a tap. Tapping "验证" answers the listener once with
 * {"ret":0,"ticket":T,"randstr":R,"appid":appId}, where T and R are random values made here
 * (only a backend that does not check them with Tencent accepts them); tapping "取消", Back or
 * any other dismissal answers {"ret":2,"ticket":"","randstr":"","appid":appId} (closed by the
 * person). The listener is called on the main thread; a null listener is ignored.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {

    private static final int RET_PASSED = 0;
    private static final int RET_CLOSED = 2;

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private boolean answered;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String clientType) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                answer(RET_CLOSED, "", "");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("安全验证");
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(getContext());
        message.setText("请点击“验证”完成安全验证后再发送验证码");
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button verify = new Button(getContext());
        verify.setText("验证");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(RET_PASSED, UUID.randomUUID().toString().replace("-", ""),
                        UUID.randomUUID().toString().substring(0, 8));
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(verify);
        root.addView(buttons);
        setContentView(root);
    }

    private void answer(int ret, String ticket, String randstr) {
        if (answered) {
            return;
        }
        answered = true;
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            result.put("ticket", ticket);
            result.put("randstr", randstr);
            result.put("appid", appId == null ? "" : appId);
        } catch (JSONException e) {
            // only put() with a null name throws; the names are constants
        }
        listener.onVerifyCallback(result);
    }
}
