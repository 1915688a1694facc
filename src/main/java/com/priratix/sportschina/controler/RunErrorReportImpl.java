/*
 * Drives an error report for a run: reportError shows a ReportErrorDialog for the model's
 * position, the dialog's screenshot action captures the screen through ShotHelper, and confirming
 * uploads that capture and then sends the report. The callbacks share state through fields:
 * errorNeed carries the report model from reportError into confirm, and shotUrl carries the
 * captured path from the shot listener into the upload. onActivityResult passes the host's
 * activity results on to ShotHelper.
 */
package com.priratix.sportschina.controler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;

import com.priratix.sportschina.ibiz.IErrorReport;
import com.priratix.sportschina.ibiz.OnConfirmListener;
import com.priratix.sportschina.ibiz.ScreenShotCallback;
import com.priratix.sportschina.ibiz.ScreenShotListener;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ShotHelper;
import com.priratix.sportschina.view.dialog.CommonSimpleDialog;
import com.priratix.sportschina.view.dialog.ReportErrorDialog;

import java.io.File;

public class RunErrorReportImpl implements IErrorReport {

    public static final String TAG = "RunErrorReportImpl";
    private Context mContext;
    private ShotModel mShotModel;
    private RunErrorReportModel errorNeed;
    private ShotHelper mShotHelper;
    private ReportErrorDialog dialog;
    private String shotUrl;
    /**
     * Optional start and finish hooks for the screenshot, set only by the two-argument reportError
     * and kept for later calls.
     */
    private ScreenShotCallback mScreenShotCallback;


    public RunErrorReportImpl(Context context) {
        mContext = context;
        // Target file is the screenshot dir + "/" + current millis + ".jpg", chosen once per
        // instance rather than per capture; for example, dir /s at 1234 ms gives /s/1234.jpg.
        mShotHelper = new ShotHelper(mContext, CommonUtils.getScreenShotPath(mContext).concat("/").concat(System.currentTimeMillis() + "").concat(".jpg"));
    }

    public <T> void reportError(T needRes, ScreenShotCallback callback) {
        mScreenShotCallback = callback;
        reportError(needRes);
    }

    @Override
    public <T> void reportError(T t) {
        // Argument must be a ShotModel or null. Any other type throws ClassCastException, while
        // null or a missing inner model returns without showing a dialog.
        mShotModel = (ShotModel) t;
        if (mShotModel == null) {
            return;
        }
        errorNeed = (RunErrorReportModel) mShotModel.t;
        if (errorNeed == null) {
            return;
        }
        dialog = new ReportErrorDialog(mContext);

        // Dialog shows the position as text. Its screenshot action first signals start to the
        // optional callback, then opens capture with mOnShotListener receiving the outcome.
        dialog.addReportElement(errorNeed.cur_position + "").setScreenShotListener(new ScreenShotListener() {
            @Override
            public <K, R> R actionShot(K k) {
                if (mScreenShotCallback != null) {
                    mScreenShotCallback.screenShotStart(null);
                }
                mShotHelper.openScreenShot(mShotModel, mOnShotListener);
                return null;
            }
        }).setOnConfirmListener(mOnConfirmListener).show();
    }


    private ShotHelper.OnShotListener mOnShotListener = new ShotHelper.OnShotListener() {
        @Override
        public void onFinish(String path) {
            if (mScreenShotCallback != null) {
                mScreenShotCallback.screenShotFinish(null);
            }
            mShotHelper.closeScreenShot();
            if (dialog != null) {
                // Path is kept only while a dialog exists, because confirm uploads whatever
                // shotUrl holds; it is not cleared between reports, so it keeps the last captured
                // path.
                shotUrl = path;
                dialog.catchScreenShot(path);
            }
        }

        @Override
        public void onError(String msg) {
            // On capture failure the dialog is closed as well, so nothing is reported from this
            // attempt.
            mShotHelper.closeScreenShot();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Runs when the dialog is confirmed, receiving the typed reason, which is cast to String.
     */
    private OnConfirmListener mOnConfirmListener = new CommonSimpleDialog.DialogActionListener() {
        @Override
        public <T> void confirm(T reason) {
            if (dialog != null) {
                dialog.dismiss();
            }
            final String report = (String) reason;
            // Without a captured screenshot nothing is sent and a failure toast is shown, so a
            // report here always needs a screenshot.
            if (!TextUtils.isEmpty(shotUrl)) {
                basicinfo.http.UploadHelper uploadHelper = new basicinfo.http.UploadHelper();
                uploadHelper.uploadFile("/common/api/get_up_info", new File(shotUrl), new SimpleUploadListener() {
                    @Override
                    public <K> void onSuccess(K k) {
                        super.onSuccess(k);
                        UploadTokenModel uploadTokenModel = null;
                        try {
                            // A result of the wrong type is caught here, leaving the model null so
                            // the failure toast is shown.
                            uploadTokenModel = (UploadTokenModel) k;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (uploadTokenModel != null) {
                            // Stored screenshot address is the domain followed directly by the
                            // save key with no separator; for example, domain d/ and key k.jpg
                            // give d/k.jpg.
                            errorNeed.screenshot = uploadTokenModel.getDomain() + uploadTokenModel.getSave_key();
                            toReport(errorNeed, report);
                        } else {
                            CommonUtils.showToast(mContext, "反馈失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        // Shows the server's error text when present, otherwise a fixed failure
                        // message.
                        if (!TextUtils.isEmpty(error)) {
                            CommonUtils.showToast(mContext, error);
                        } else {
                            CommonUtils.showToast(mContext, "反馈失败，凭证获取失败");
                        }
                    }
                });
            } else {
                CommonUtils.showToast(mContext, "反馈失败，请稍后重试");
            }
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShotHelper.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the model with the reason text. Success shows a toast; failure shows one only when the
     * result carries a non-empty error message, otherwise it stays silent.
     */
    private void toReport(RunErrorReportModel t, String reason) {
        RunNetWorkHelper.reportError(t, reason, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                CommonUtils.showToast(mContext, "反馈成功!");
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getError_msg())) {
                        CommonUtils.showToast(mContext, result.getError_msg());
                    }
                }
            }
        });
    }
}
