/*
 * Mutable event describing the state of one upload: its status, progress, cancel and last-task
 * flags, error type and message, cover image, video flag, and the share model and moment-task
 * model involved. It has only the default constructor. Every field starts at its default (status
 * 0, progress 0.0, flags false, references null) and is filled in through setters.
 */
package com.priratix.sportschina.event;

import com.priratix.sportschina.model.CircleShareModel;
import com.priratix.sportschina.model.MomentTaskModel;

/**
 * 上传进度事件
 */
public class UploadProgressEvent {

    /**
     * Values for status. Status starts at 0, which matches neither value until setStatus is
     * called.
     */
    public static final int UPLOAD_START = 1;
    public static final int UPLOAD_END = 2;
    private String coveImg;
    private String errorMsg;
    private boolean isVideo;
    /**
     * Takes NET_ERROR, SERVER_ERROR or FILE_ERROR (101 to 103) when set. Its default of 0 is none
     * of them.
     */
    private int errorType;
    private int status = 0;
    /**
     * No bounds are enforced here, so getProgress returns whatever double was last passed to
     * setProgress.
     */
    private double progress;
    private boolean isCancel;
    private CircleShareModel shareModel;
    private MomentTaskModel mMomentTaskModel;

    private String key;
    private boolean isLastTask;

    // 错误类型：网络超时、服务器、文件无效
    public static final int NET_ERROR = 101;
    public final static int SERVER_ERROR = 102;
    public final static int FILE_ERROR = 103;



    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isLastTask() {
        return isLastTask;
    }

    public void setLastTask(boolean lastTask) {
        isLastTask = lastTask;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getCoveImg() {
        return coveImg;
    }

    public void setCoveImg(String coveImg) {
        this.coveImg = coveImg;
    }

    public CircleShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(CircleShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public MomentTaskModel getMomentTaskModel() {
        return mMomentTaskModel;
    }

    public void setMomentTaskModel(MomentTaskModel momentTaskModel) {
        mMomentTaskModel = momentTaskModel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }



}
