/*
 * Mirrors a download's progress in a modal dialog through the callback interface. onDownloadStart
 * creates and shows the dialog at zero, onSuccess sets the dialog's maximum and current values
 * from the counts it receives, and onDownloadEnd sets 100 and dismisses the dialog. The remaining
 * callbacks do nothing. Because the fragment is retained, it and its dialog field survive
 * configuration changes.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.priratix.sportschina.ibiz.IDownloadCallback;
import com.priratix.sportschina.view.dialog.RunDownloadDataDialog;

public class RunResDownloadFragment extends Fragment implements IDownloadCallback {
    private final String TAG = RunResDownloadFragment.class.getSimpleName();
    private RunDownloadDataDialog mRunDownloadDataDialog;

    public static RunResDownloadFragment instance() {
        return new RunResDownloadFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDownloadStart(int size) {
        try {
            // getContext returns null when the fragment is not attached, so no dialog is built in
            // that case.
            if (!isAdded()) {
                return;
            }
            // A new dialog is created on every start, and any earlier reference is replaced.
            mRunDownloadDataDialog = new RunDownloadDataDialog(getContext());
            mRunDownloadDataDialog.setCanceledOnTouchOutside(false);
            mRunDownloadDataDialog.setProgress(0);
            mRunDownloadDataDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int hasDownloadSize, int totalDownloadSize) {
        // The dialog is null if no start arrived or if start returned early, so progress updates
        // are dropped then.
        if (mRunDownloadDataDialog != null) {
            mRunDownloadDataDialog.setMaxProgress(totalDownloadSize);
            mRunDownloadDataDialog.setProgress(hasDownloadSize);
        }
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onFalse() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDownloadEnd() {
        if (mRunDownloadDataDialog != null) {
            mRunDownloadDataDialog.setProgress(100);
            // Failures from dismiss are caught and printed so that this callback cannot crash the
            // caller.
            try {
                mRunDownloadDataDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
