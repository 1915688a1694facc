/*
 * Shows a centered dialog with a new version's release notes and lets the user download the update
 * through UpdateManager while a progress bar tracks it. Tapping "update now" swaps the button for
 * the progress area and creates an UpdateManager with a listener. That listener closes the dialog
 * on finish, shows a toast on error and moves the bar while downloading. Tapping the close icon or
 * the progress area reports the version's force value to OnUpdateListener and dismisses. Every
 * dismiss also detaches UpdateManager's progress listener, and setFourceUpdate hides the close
 * icon and blocks cancelling.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.model.VersionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.UpdateManager;

public class UpdateDialog extends Dialog {
    @BindView(R.id.updateTitle)
    TextView updateTitle;
    @BindView(R.id.updateIcon)
    ImageView updateIcon;
    @BindView(R.id.closeUpdate)
    ImageView closeUpdate;
    @BindView(R.id.updateInfo)
    TextView updateInfo;
    @BindView(R.id.updateNow)
    TextView updateNow;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    private Context mContext;
    private OnUpdateListener updateListener;
    /**
     * Set only when the context is an Activity, and used to skip progress updates once that
     * activity is finishing or destroyed.
     */
    private Activity welcomeActivity;

    private UpdateManager updateManager;

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public UpdateDialog(@NonNull Context context, VersionModel versionModel) {
        super(context, R.style.DialogCenterTheme);
        mContext = context;
        if (context instanceof Activity) {
            welcomeActivity = (Activity) context;
        }
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        // Lets long release notes scroll inside the text view.
        updateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // Glide.with throws on a destroyed activity, hence the check. A context that is not an
            // AppCompatActivity gets no header image.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(context).load(R.mipmap.icon_img_topbg).centerCrop().into(updateIcon);
            }
        }
        mVersionModel = versionModel;
        // The title is shown only when there is release-note text, and otherwise keeps the
        // layout's own visibility.
        if (mVersionModel != null &&
                !TextUtils.isEmpty(mVersionModel.getContent())) {
            updateInfo.setText(mVersionModel.getContent());
            updateTitle.setVisibility(View.VISIBLE);
        }
    }

    private VersionModel mVersionModel;

    @OnClick({R.id.closeUpdate, R.id.updateNow, R.id.rl_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeUpdate:
                if (updateListener != null) {
                    // The listener gets the raw force value, so it decides what cancelling means
                    // for a forced update.
                    updateListener.onCancel(mVersionModel.getForce());
                }
                dismiss();
                break;
            case R.id.updateNow:
                updateNow.setVisibility(View.GONE);
                rlProgress.setVisibility(View.VISIBLE);
                // Kept in a field so a later tap on the progress area and dismiss can reach this
                // manager.
                updateManager = new UpdateManager(mContext, mVersionModel);
                updateManager.setDownloadListener(new UpdateManager.DownloadListener() {
                    @Override
                    public void onFinish() {
                        dismiss();
                    }

                    @Override
                    public void onError() {
                        // After an error the dialog stays open with the progress area showing;
                        // only the toast reports it.
                        CommonUtils.showToast(getContext(), "更新失败");
                    }

                    @Override
                    public void onDownloading(int progress) {
                        if (welcomeActivity != null && !welcomeActivity.isFinishing() && !welcomeActivity.isDestroyed()) {
                            // The maximum is re-read on every callback, so progress is measured in
                            // the same units as getMaxLength.
                            progressBar.setMax(updateManager.getMaxLength());
                            progressBar.setProgress(progress);
                        }

                    }
                });
                break;
            case R.id.rl_progress:
                // Tapping the progress area cancels the running download before reporting the
                // cancel.
                updateManager.cancelDownload();
                if (updateListener != null) {
                    updateListener.onCancel(mVersionModel.getForce());
                }
                dismiss();
                break;
        }
    }

    public interface OnUpdateListener {
        void onCancel(int fource);
    }

    /**
     * Hides the close icon and blocks the back key and outside taps when forced. Otherwise it
     * shows the icon and allows them.
     */
    public void setFourceUpdate(boolean fourceUpdate) {
        closeUpdate.setVisibility(fourceUpdate ? View.GONE : View.VISIBLE);
        setCancelable(!fourceUpdate);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // updateManager stays null until "update now" is tapped, so dismissing before then skips
        // this step.
        if (updateManager != null) {
            updateManager.cancelUpdateProcessListener();
        }
    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true also bypasses Dialog's default handling, so a tap outside the window
        // never cancels it.
        return true;
    }
}
