/*
 * Shows a full-screen-styled upload progress dialog. startUploading sets the progress maximum and
 * a message, and uploading moves the circular progress. setupUploadStatus shows a success icon and
 * message, then closes the dialog on a timer. The type code passed to start and finish picks the
 * text; values other than 2 or 3 leave the message unchanged.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.view.progress.CircleProgressBarView;

public class UploadingDialog extends Dialog {


    @BindView(R.id.progress)
    CircleProgressBarView progress;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.msg)
    TextView msg;

    public UploadingDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_uploading);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setGravity();
    }

    /**
     * 开始上传
     *
     * @param type 2 为图片, 3 为视频
     * @param max
     */
    public void startUploading(int type, int max) {
        progress.setVisibility(View.VISIBLE);
        progress.setMax(max);
        if (2 == type) {
            msg.setText("图片上传中");
        } else if (3 == type) {
            msg.setText("视频上传中");
        }
    }

    /**
     * 更新进度
     * @param value
     */
    public void uploading(int value) {
        // The value is drawn against the max set earlier by startUploading.
        progress.setCurValue(value);
    }

    /**
     * 上传完毕
     */
    public void setupUploadStatus(int type) {
        statusIv.setVisibility(View.VISIBLE);
        statusIv.setImageResource(R.mipmap.ic_upload_s);
        if (2 == type) {
            msg.setText("图片上传成功");
        } else if (3 == type) {
            msg.setText("视频上传成功");
        }
        // Dismisses the dialog once RxUtils.timer fires with a delay of 1000, so the success state
        // stays visible until then.
        RxUtils.timer(1000, new CallBack<Long>() {
            @Override
            public void doBack(Long o) {
                dismiss();
            }
        });
    }

    /**
     * Despite its name this also sizes the window. Width is the display width minus 45dp, and
     * height is width divided by 0.86. For example, on a 1080px display where dip2px(45) yields
     * 135, width is 945 and height is (int)(945 / 0.86) = 1098.
     */
    private void setGravity() {
        Window dialogWindow = this.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        int height = m.getDefaultDisplay().getHeight();
        int width = m.getDefaultDisplay().getWidth() - CommonUtils.dip2px(45);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = (int) (width / 0.86);
        dialogWindow.setAttributes(lp);
    }
}
