/*
 * Shared loading dialog. One ProgressDialog is kept and reused while calls come from the same
 * context, and it is dismissed and replaced when a different context asks to show it. Any key
 * press on the dialog dismisses it, and it is shown only if the activity is not finishing.
 */
package com.priratix.sportschina.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.priratix.sportschina.view.dialog.ProgressDialog;

public class LoadingPlugIn {

    /**
     * 内部调用类
     */
    private static class LoadingPlugInCreator{
        private static LoadingPlugIn sLoadingPlugIn=new LoadingPlugIn();
    }

    public static LoadingPlugIn instance(){
        return LoadingPlugInCreator.sLoadingPlugIn;
    }

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(Context cxt) {
        try {
            if (mProgressDialog != null) {
                // A dialog belongs to the window of the context that created it, so a request from
                // another activity needs a new dialog; the old one is dismissed first.
                if (mProgressDialog.getContext() != cxt) {
                    mProgressDialog.dismiss();
                    mProgressDialog = new ProgressDialog(cxt);
                }
            } else {
                mProgressDialog = new ProgressDialog(cxt);
            }
            // onKey returns false, so the key event still reaches the dialog's normal handling
            // after dismissDialog runs.
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    dismissDialog();
                    return false;
                }
            });
            // The context must be an Activity; otherwise the cast throws, the exception is
            // printed, and nothing is shown.
            if(!((Activity)cxt).isFinishing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissDialog() {
        try {
            // The dialog reference is kept after dismissal, so the next show from the same context
            // reuses it.
            if (mProgressDialog != null) {
                mProgressDialog.hide();
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
