/*
 * Records one run's state (route, entry, team, environment and run type, end flag, start time,
 * running score and elapsed time) and passes it between components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same order, which here differs from the declaration
 * order. toString prints every field, for example for logging.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跑步表model
 */
public class RunTableModel implements Parcelable {
    public String lineId;
    public String registerId; // 参赛id
    public String teamId; // 战队id
    public String envType; // 环境类型
    public String runType; // 跑步类型
    public String childType; // 二级类别
    public int isEnd; // 结束状态
    public long initSysTime; // 起跑时间
    public int curSumScore; // 个人累计积分
    public long passTime; // 用时

    /**
     * A new object starts with envType set to "0"; the other strings start null and the numbers
     * start at 0.
     */
    public RunTableModel() {
        envType = "0";
    }

    /**
     * Reads isEnd, curSumScore, initSysTime and passTime in that order to match writeToParcel, not
     * the declaration order. The "0" default is not applied here, so an envType written as null
     * reads back as null.
     */
    protected RunTableModel(Parcel in) {
        lineId = in.readString();
        registerId = in.readString();
        teamId = in.readString();
        envType = in.readString();
        runType = in.readString();
        childType = in.readString();
        isEnd = in.readInt();
        curSumScore = in.readInt();
        initSysTime = in.readLong();
        passTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(registerId);
        dest.writeString(teamId);
        dest.writeString(envType);
        dest.writeString(runType);
        dest.writeString(childType);
        dest.writeInt(isEnd);
        dest.writeInt(curSumScore);
        dest.writeLong(initSysTime);
        dest.writeLong(passTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunTableModel> CREATOR = new Creator<RunTableModel>() {
        @Override
        public RunTableModel createFromParcel(Parcel in) {
            return new RunTableModel(in);
        }

        @Override
        public RunTableModel[] newArray(int size) {
            return new RunTableModel[size];
        }
    };

    @Override
    public String toString() {
        return "RunTableModel{" +
                "lineId='" + lineId + '\'' +
                ", registerId='" + registerId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", envType='" + envType + '\'' +
                ", runType='" + runType + '\'' +
                ", childType='" + childType + '\'' +
                ", isEnd=" + isEnd +
                ", initSysTime=" + initSysTime +
                ", curSumScore=" + curSumScore +
                ", passTime=" + passTime +
                '}';
    }
}
