package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of auditing one media file: status code, file reference, refusal reason and score text.
 * It is passed between Android components as a Parcelable.
 */
public class CPMediaAuditBean implements Parcelable {

    /**
     * auditStatus : 1
     * mediaFile : mediaId
     * auditScore : 99 // 评分
     * refuseReason : 亵渎
     * */
    public int auditStatus;
    public String mediaFile;
    public String refuseReason;
    /**
     * Score is kept as text, even though the sample above shows a number.
     */
    public String auditScore;

    /**
     * Reads fields in writeToParcel's order: auditStatus, mediaFile, refuseReason, auditScore. The
     * three strings share a type, so swapping two would compile yet fill the wrong fields.
     */
    protected CPMediaAuditBean(Parcel in) {
        auditStatus = in.readInt();
        mediaFile = in.readString();
        refuseReason = in.readString();
        auditScore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(auditStatus);
        dest.writeString(mediaFile);
        dest.writeString(refuseReason);
        dest.writeString(auditScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CPMediaAuditBean> CREATOR = new Creator<CPMediaAuditBean>() {
        @Override
        public CPMediaAuditBean createFromParcel(Parcel in) {
            return new CPMediaAuditBean(in);
        }

        @Override
        public CPMediaAuditBean[] newArray(int size) {
            return new CPMediaAuditBean[size];
        }
    };

    /**
     * Leaves the status at 0 and all strings null.
     */
    public CPMediaAuditBean() {
    }

    /**
     * Sets only status and file. refuseReason and auditScore stay null, and the parcel writes them
     * and reads them back as null.
     */
    public CPMediaAuditBean(int auditStatus, String mediaFile) {
        this.auditStatus = auditStatus;
        this.mediaFile = mediaFile;
    }
}
