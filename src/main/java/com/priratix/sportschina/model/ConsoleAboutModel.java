/*
 * Pairs a line id with an interval date, both public strings, and makes the pair Parcelable so it
 * can travel nested inside ConsoleMenuModel. writeToParcel and the Parcel constructor both handle
 * lineId first, then intervalDate.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * “跑道”数据模型：
 */

public class ConsoleAboutModel implements Parcelable{
    public String lineId;

    public String intervalDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(intervalDate);
    }

    public ConsoleAboutModel(){}
    protected ConsoleAboutModel(Parcel in){
        lineId = in.readString();
        intervalDate = in.readString();
    }
    /**
     * Required by Parcelable; rebuilds the pair from its two strings.
     */
    public static final Creator<ConsoleAboutModel> CREATOR = new Creator<ConsoleAboutModel>() {
        @Override
        public ConsoleAboutModel createFromParcel(Parcel source) {
            return new ConsoleAboutModel(source);
        }

        @Override
        public ConsoleAboutModel[] newArray(int size) {
            return new ConsoleAboutModel[size];
        }
    };
}
