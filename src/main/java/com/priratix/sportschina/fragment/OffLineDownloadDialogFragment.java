/*
 * Shows a centred, frameless dialog with a title, a close icon and a RunButtonProgress download
 * button. Callers set the title, button text and downloading flag before the view is created,
 * because setupView reads those fields only once, inside onCreateView. Afterwards, updateStatus
 * pushes LineResDownModel progress into the button. Tapping the button hands control back through
 * the CallBack. Tapping close, or touching outside the dialog, dismisses it.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.LineResDownModel;
import com.priratix.sportschina.view.progress.RunButtonProgress;

/**
 * 离线路线下载弹窗
 */
public class OffLineDownloadDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "OffLineDownloadDialogFragment";
    private RunButtonProgress mDownloadProgress;

    private CallBack<Object> mCallBack;
    private String title;
    private String txt;
    private int max;

    /**
     * Read only in setupView, so calling isDownloading after the view exists does not change the
     * button.
     */
    private boolean isDownloading;

    /**
     * Attaches an empty argument Bundle, so all configuration comes from the initTitle, initText,
     * isDownloading and setCallBack setters.
     */
    public static OffLineDownloadDialogFragment newInstance() {
        Bundle args = new Bundle();
        OffLineDownloadDialogFragment fragment = new OffLineDownloadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, so that the frameless CenterTheme
        // style applies.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CenterTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.way_dialog_off_line_download, null, false);
        setupView(inflate);
        doInit();
        return inflate;
    }

    private void doInit() {
        // An outside tap dismisses the dialog without invoking mCallBack.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void setupView(View inflate) {
        TextView tv_line_title = (TextView) inflate.findViewById(R.id.tv_line_title);
        // An empty title leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(title)) {
            tv_line_title.setText(title);
        }
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        close.setOnClickListener(this);

        mDownloadProgress = (RunButtonProgress) inflate.findViewById(R.id.rbp_download);
        if (!TextUtils.isEmpty(txt)) {
            mDownloadProgress.setText(txt);
        }
        mDownloadProgress.setDownloading(isDownloading);
        mDownloadProgress.needCorner(true);
        mDownloadProgress.setOnClickListener(this);
    }

    /**
     * Null or empty input is stored as an empty string, which setupView then skips, so the
     * layout's own button text stays.
     */
    public void initText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            this.txt = txt;
        } else {
            this.txt = "";
        }
    }

    public void isDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public void initTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.title = str;
        } else {
            this.title = "";
        }
    }

    public void setCallBack(CallBack<Object> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // The callback gets null and the dialog stays open, so it can keep showing progress
            // through updateStatus.
            case R.id.rbp_download:
                if (mCallBack != null) {
                    mCallBack.doBack(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works only after onCreateView, because it writes to mDownloadProgress. For example, a model
     * that is downloading with totalSize 200 and hasDownloadSize 50 sets the max to 200, the
     * progress to 50, and the text to the resource_loading string followed by "(50/200)".
     */
    public void updateStatus(LineResDownModel lineResDownModel) {
        if (lineResDownModel.isDownloading()) {
            int max = lineResDownModel.getTotalSize();
            int progress = lineResDownModel.getHasDownloadSize();
            // The max is re-applied on every update, so a changed total in the model is picked up.
            mDownloadProgress.initMax(max);
            mDownloadProgress.setDownloading(lineResDownModel.isDownloading());
            mDownloadProgress.updateProgress(progress);
            mDownloadProgress.setText(getString(R.string.resource_loading)+"("+progress+"/"+max+")");
        } else {
            mDownloadProgress.setText(getString(R.string.download_end));
            mDownloadProgress.setDownloading(lineResDownModel.isDownloading());
        }
    }
}
