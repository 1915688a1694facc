/*
 * Shows a centred upload-failure prompt with cancel and retry actions, and hands each choice back
 * to a listener the caller supplies. The constructor sets the layout, binds views and sizes the
 * window. setup must follow to install the listeners and pick the message; until then both buttons
 * do nothing. Neither button closes the dialog itself, so closing is left to the listeners.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnConfirmListener;
import com.priratix.sportschina.utils.CommonUtils;

public class FailReUploadDialog extends Dialog {
    @BindView(R.id.fail_msg)
    TextView failMsg;
    private OnConfirmListener mOnConfirmListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public FailReUploadDialog(@NonNull Context context) {
        super(context, R.style.CenterZoomTheme);
        setContentView(R.layout.dialog_fail_reupload);
        ButterKnife.bind(this);
        setGravity();
    }

    /**
     * Type 2 selects the image message and type 3 the video message; any other value keeps the
     * text from the layout. A null listener makes its button a no-op.
     */
    public void setup(int type, OnConfirmListener onConfirmListener, DialogInterface.OnCancelListener listener) {
        this.mOnConfirmListener = onConfirmListener;
        this.mOnCancelListener = listener;

        // 2: 图片, 3: 视频
        if (2 == type) {
            failMsg.setText("图片上传失败");
        } else if (3 == type) {
            failMsg.setText("视频上传失败");
        }
    }

    @OnClick({R.id.cancel_ac, R.id.re_upload_ac})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_ac:
                if (mOnCancelListener != null) {
                    // Passes this dialog as the DialogInterface, the same argument a normal cancel
                    // would supply.
                    mOnCancelListener.onCancel(FailReUploadDialog.this);
                }
                break;
            case R.id.re_upload_ac:
                if (mOnConfirmListener != null) {
                    // The retry path sends null, so the listener gets no payload from here.
                    mOnConfirmListener.confirm(null);
                }
                break;
        }
    }

    /**
     * 设置窗口显示
     */
    private void setGravity() {

        Window window = this.getWindow();

        WindowManager windowManager = window.getWindowManager();
        int height = windowManager.getDefaultDisplay().getHeight();
        // The width leaves a 45 dp inset from the display width.
        int width = windowManager.getDefaultDisplay().getWidth() - CommonUtils.dip2px(45);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        // The height keeps a 0.86 width-to-height ratio. For example, a 1080-px display with a
        // 135-px inset gives width 945 and height (int)(945 / 0.86) = 1098, truncated.
        attributes.height = (int) (width / 0.86);
        window.setAttributes(attributes);
    }
}
