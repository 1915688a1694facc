/*
 * Runs the media step of a check-in point: it opens the capture screen for a photo or video point,
 * uploads the file it gets back, then reports the resulting remote URL to the server. Every async
 * callback reads the shared `pointM`, `curMediaType` and `uploadingDialog` fields, which
 * `handleMediaClock` sets first. Each outcome writes an audit status into the point's status model
 * and persists it. Success shows a non-cancelable status dialog. Failure offers a retry, which
 * re-uploads the stored local path, or a cancel, which deletes that file.
 */
package com.priratix.sportschina.controler.handle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import basicinfo.http.SimpleHttpListener;
import basicinfo.http.UploadHelper;
import basicinfo.model.ResultModel;
import basicinfo.model.UploadTokenModel;

import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.controler.AvoidOnResult;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.ICPMediaUploadCallback;
import com.priratix.sportschina.ibiz.OnConfirmListener;
import com.priratix.sportschina.model.CPMediaAuditBean;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.multithread.ClearFilesTask;
import com.priratix.sportschina.service.SimpleUploadListener;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;
import com.priratix.sportschina.view.dialog.FailReUploadDialog;
import com.priratix.sportschina.view.dialog.UploadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 打卡点多媒体业务
 */
public class MediaClockHandle {
    /**
     * Must be an `Activity`; the constructor and every dialog-showing step cast it, so any other
     * `Context` throws `ClassCastException`.
     */
    private Context mContext;
    private RunDataProcessor mDataProcessor;
    private ICPMediaUploadCallback mICPMediaUploadCallback;
    /**
     * The point being handled, shared with all later callbacks; a new `handleMediaClock` call
     * replaces it even while an earlier upload is still running.
     */
    private OrunPointModel pointM;
    /**
     * `3` marks video (the result is flagged as video) and `2` marks a non-video capture; it also
     * selects the dialog's wording.
     */
    private int curMediaType;
    private UploadingDialog uploadingDialog;
    private AvoidOnResult mAvoidOnResult;

    /**
     * Creates the `AvoidOnResult` once, bound to this activity, so capture results come back
     * through a callback rather than the activity's own result method.
     */
    public MediaClockHandle(Context mContext, RunDataProcessor mDataProcessor) {
        this.mContext = mContext;
        this.mDataProcessor = mDataProcessor;
        this.mAvoidOnResult = new AvoidOnResult((Activity) mContext);
    }

    /**
     * Entry point; does nothing when the point is null, and stores the callback that is told only
     * about successful uploads.
     */
    public void handleMediaClock(OrunPointModel opm, ICPMediaUploadCallback callback) {
        if (opm == null) {
            return;
        }
        this.pointM = opm;
        this.mICPMediaUploadCallback = callback;

        String clockType = opm.getClock_type();
        Intent intent = new Intent(mContext, CameraVideoActivity.class);
        // Only clock types `6` and `7` set `curMediaType` and a camera extra; any other type keeps
        // the previous `curMediaType` and launches with no camera extra.
        if (TextUtils.equals(clockType, "6")) {
            curMediaType = 2;
            intent.putExtra(Constant.CAMERA, 257);
        } else if (TextUtils.equals(clockType, "7")) {
            curMediaType = 3;
            intent.putExtra(Constant.CAMERA, 258);
            // With no task info, no duration extra is sent; otherwise a `limit_time` of 30 becomes
            // 30000.
            if (pointM.getTask_info() != null) {
                // 限时秒数转为毫秒
                intent.putExtra(Constant.DURATION, pointM.getTask_info().getLimit_time() * 1000);
            }
        }
        intent.putExtra(Constant.TYPE, 1);
        getMedia(intent);
    }

    /**
     * Silently skips the launch if no result helper exists.
     */
    private void getMedia(Intent intent) {
        if (mAvoidOnResult == null) {
            return;
        }
        mAvoidOnResult.startForResult(intent, 10002, new AvoidOnResult.CallBack() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Ignores cancelled captures, null data and empty lists, so nothing is recorded or
                // uploaded in those cases.
                if (requestCode == 10002) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data == null) {
                            return;
                        }
                        ArrayList<MediaModel> medias = data.getParcelableArrayListExtra(Constant.MEDIA);
                        if (medias == null || medias.isEmpty()) {
                            return;
                        }
                        // Only the first returned item is uploaded, even if several come back.
                        final MediaModel mediaModel = medias.get(0);
                        if (curMediaType == 3) {
                            mediaModel.setVideo(true);
                        } else {
                            mediaModel.setVideo(false);
                        }
                        toUploadMedia(mediaModel);
                    }
                }
            }
        });
    }

    /**
     * A null model or empty path is treated as a failed upload, so the user still gets the retry
     * dialog.
     */
    private void toUploadMedia(final MediaModel mediaModel) {
        if (mediaModel == null || TextUtils.isEmpty(mediaModel.getFilePath())) {
            addAuditStatus(pointM, mediaModel, -2, null);
            uploadFail(pointM);
            return;
        }

        uploadingDialog = new UploadingDialog(mContext);
        // The dialog's progress scale is 0 to 100, which matches the scaling in `onProgress`
        // below.
        uploadingDialog.startUploading(curMediaType, 100);
        uploadingDialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity would fail, so the dialog is created but left
        // hidden.
        if (!((Activity) mContext).isFinishing()) {
            uploadingDialog.show();
        }
        UploadHelper uploadHelper = new UploadHelper();
        uploadHelper.uploadFile("/common/api/get_up_info", 99, new File(mediaModel.getFilePath()), new SimpleUploadListener() {
            @Override
            public <K> void onSuccess(K result) {
                super.onSuccess(result);

                UploadTokenModel uploadTokenModel = null;
                try {
                    // Any unexpected result type leaves the model null and takes the failure path
                    // below.
                    uploadTokenModel = (UploadTokenModel) result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uploadTokenModel != null) {
                    // The remote URL is the domain with the save key appended directly, with no
                    // separator added.
                    final String qiniuFileUrl = uploadTokenModel.getDomain() + uploadTokenModel.getSave_key();
                    reportToServer(pointM, mediaModel, mDataProcessor.getRunTableModel(), qiniuFileUrl);
                } else {
                    addAuditStatus(pointM, mediaModel, -2, null);
                    uploadFail(pointM);
                }
            }

            @Override
            public void onProgress(String save_key, double percent) {
                super.onProgress(save_key, percent);
                // `percent` is a fraction, so 0.42 is shown as 42.
                uploadingDialog.uploading((int) (percent * 100));
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

                addAuditStatus(pointM, mediaModel, -2, null);
                uploadFail(pointM);
            }
        });
    }

    /**
     * Second step: registers the uploaded URL for this point and run, sending 1 for video and 0
     * otherwise.
     */
    private void reportToServer(final OrunPointModel opm, final MediaModel mediaModel, final RunTableModel runTableModel, final String qiniuFileUrl) {
        RunNetWorkHelper.reportCPMediaUploadServer(opm, runTableModel, qiniuFileUrl, mediaModel.isVideo() ? 1 : 0, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Only a server acknowledgement marks the point as accepted (status 0).
                addAuditStatus(pointM, mediaModel, 0, qiniuFileUrl);
                uploadSuccess(pointM);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LogUtils.logE("reportToServer", ".." + result.toString());
                addAuditStatus(pointM, mediaModel, -2, null);
                uploadFail(pointM);
            }
        });
    }

    /**
     * Records the outcome on the point's status model and persists it under the run's
     * `registerId`. It returns early with no record if the point, the model or the point's status
     * model is null.
     */
    private void addAuditStatus(OrunPointModel opm, MediaModel mediaModel, int status, String fileUrl) {
        if (opm == null || mediaModel == null) {
            return;
        }
        RunPointStatusModel runPointStatusModel = opm.statusModel;
        if (runPointStatusModel == null) {
            return;
        }
        // Success keeps the remote URL. Failure (status -2) keeps the local path, which is what
        // the retry and delete steps later read from `mediaFile`.
        if (status == 0) {
            runPointStatusModel.mediaAuditBean = new CPMediaAuditBean(status, fileUrl);
        } else {
            runPointStatusModel.mediaAuditBean = new CPMediaAuditBean(status, mediaModel.getFilePath());
        }
        SportChinaHelper.getHelper().updateRunPointStatus(runPointStatusModel, mDataProcessor.getRunTableModel().registerId);
    }

    /**
     * The order matters: the point is added to the processor's auditing set, the local file is
     * deleted, the progress dialog is closed, the caller is notified, and then a status dialog is
     * shown.
     */
    private void uploadSuccess(OrunPointModel opm) {
        mDataProcessor.addAuditingP(opm);

        delFile(opm);

        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }

        if (mICPMediaUploadCallback != null) {
            mICPMediaUploadCallback.onMediaFileUploadAccess(pointM);
        }

        // This dialog cannot be dismissed by touch or back.
        uploadingDialog = new UploadingDialog(mContext);
        uploadingDialog.setCanceledOnTouchOutside(false);
        uploadingDialog.setCancelable(false);
        uploadingDialog.setupUploadStatus(curMediaType);
        if (!((Activity) mContext).isFinishing()) {
            uploadingDialog.show();
        }
    }

    /**
     * Replaces the progress dialog with a retry prompt; the `confirm` and `onCancel` handlers
     * below set what each choice does.
     */
    private void uploadFail(final OrunPointModel opm) {
        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }

        final FailReUploadDialog reUploadDialog = new FailReUploadDialog(mContext);
        reUploadDialog.setCanceledOnTouchOutside(true);
        reUploadDialog.setup(curMediaType, new OnConfirmListener() {
            @Override
            public <T> void confirm(T t) {
                reUploadDialog.dismiss();
                // Retry rebuilds a media model from the persisted local path. If no audit record
                // was saved, for example because the status model was null, nothing is retried.
                if (opm != null && opm.statusModel != null && opm.statusModel.mediaAuditBean != null) {
                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setFilePath(opm.statusModel.mediaAuditBean.mediaFile);
                    mediaModel.setVideo(curMediaType == 3);
                    toUploadMedia(mediaModel);
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling gives up on this point and deletes the captured file.
                reUploadDialog.dismiss();
                delFile(opm);
            }
        });
        if (!((Activity) mContext).isFinishing()) {
            reUploadDialog.show();
        }
    }

    /**
     * Deletion runs as a background task; a missing status model or audit record throws inside the
     * `try`, is caught, and the stack trace is printed.
     */
    private void delFile(OrunPointModel opm) {
        try {
            new ClearFilesTask(null).execute(opm.statusModel.mediaAuditBean.mediaFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
