/*
 * Holds the live state of one run point: identifiers, clock-in coordinates stored as strings, step
 * and timing counters, calorie, distance and height doubles, scores, and an optional media audit
 * bean. All fields are public and mutable. The Parcel constructor and writeToParcel copy them in
 * one fixed order, and getAuditScore turns the audit bean's string score into an int.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RunPointStatusModel implements Parcelable {
    public String fid;
    public String pid;
    public String lineId;
    public String teamId;
    public String clockLat;
    public String clocklng;
    public String city;
    public int step;
    public int state;
    public long ctime;
    public int lastClock;
    public long interval;
    public double calories;
    public double distance;
    public double height;
    //0 未打卡 1 打卡
    public int isClock;
    public int answerScore;
    public int gameScore;
    //用于判断点打卡失败后的裁决时是否正在进行
    public boolean ing;
    //题库
    public String question;
    //提示状态:0：不提示；1：提示游玩一次；2：提示游玩两次
    public String hintStatus;
    public CPMediaAuditBean mediaAuditBean;

    public RunPointStatusModel() {
    }

    /**
     * Order mirrors writeToParcel field for field; ing comes back from a single byte, and any
     * non-zero value means true.
     */
    protected RunPointStatusModel(Parcel in) {
        this.fid = in.readString();
        this.pid = in.readString();
        this.lineId = in.readString();
        this.teamId = in.readString();
        this.clockLat = in.readString();
        this.clocklng = in.readString();
        this.city = in.readString();
        this.step = in.readInt();
        this.state = in.readInt();
        this.ctime = in.readLong();
        this.lastClock = in.readInt();
        this.interval = in.readLong();
        this.calories = in.readDouble();
        this.distance = in.readDouble();
        this.height = in.readDouble();
        this.isClock = in.readInt();
        this.answerScore = in.readInt();
        this.gameScore = in.readInt();
        this.ing = in.readByte() != 0;
        this.question = in.readString();
        this.hintStatus = in.readString();
        // mediaAuditBean may be null; writeParcelable stores a null marker for it and this call
        // then returns null.
        this.mediaAuditBean = in.readParcelable(CPMediaAuditBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fid);
        dest.writeString(this.pid);
        dest.writeString(this.lineId);
        dest.writeString(this.teamId);
        dest.writeString(this.clockLat);
        dest.writeString(this.clocklng);
        dest.writeString(this.city);
        dest.writeInt(this.step);
        dest.writeInt(this.state);
        dest.writeLong(this.ctime);
        dest.writeInt(this.lastClock);
        dest.writeLong(this.interval);
        dest.writeDouble(this.calories);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.height);
        dest.writeInt(this.isClock);
        dest.writeInt(this.answerScore);
        dest.writeInt(this.gameScore);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (ing ? 1 : 0));
        dest.writeString(this.question);
        dest.writeString(this.hintStatus);
        dest.writeParcelable(this.mediaAuditBean, flags);
    }

    public static final Creator<RunPointStatusModel> CREATOR = new Creator<RunPointStatusModel>() {
        @Override
        public RunPointStatusModel createFromParcel(Parcel source) {
            return new RunPointStatusModel(source);
        }

        @Override
        public RunPointStatusModel[] newArray(int size) {
            return new RunPointStatusModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获得点的音视频审核分
     */
    public int getAuditScore() {
        // A missing bean, or an empty or null score string, counts as 0 instead of failing.
        if (mediaAuditBean == null || TextUtils.isEmpty(mediaAuditBean.auditScore)) {
            return 0;
        } else {
            Integer score = 0;
            try {
                // Parses base-10 text, so "12" gives 12, while "8.5" or " 12" throws and is caught
                // below.
                score = Integer.valueOf(this.mediaAuditBean.auditScore);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Still 0 when parsing failed, because the initial value is kept; unboxing to int
            // cannot meet null here.
            return score;
        }
    }
}
