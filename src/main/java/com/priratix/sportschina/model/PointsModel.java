package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比赛成绩的打卡点记录（CompetitionResultModel.points）
 */
public class PointsModel implements Parcelable {

    private String title;
    private String ctime;
    private String costtime;
    private String distance;

    public PointsModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCosttime() {
        return costtime;
    }

    public String getDistance() {
        return distance;
    }

    protected PointsModel(Parcel in) {
        this.title = in.readString();
        this.ctime = in.readString();
        this.costtime = in.readString();
        this.distance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.ctime);
        dest.writeString(this.costtime);
        dest.writeString(this.distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointsModel> CREATOR = new Creator<PointsModel>() {
        @Override
        public PointsModel createFromParcel(Parcel source) {
            return new PointsModel(source);
        }

        @Override
        public PointsModel[] newArray(int size) {
            return new PointsModel[size];
        }
    };
}
