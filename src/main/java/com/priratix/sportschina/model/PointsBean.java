package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成绩里的点位（RunResultModel.points，目前无字段被读取）
 */
public class PointsBean implements Parcelable {

    public PointsBean() {
    }

    protected PointsBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointsBean> CREATOR = new Creator<PointsBean>() {
        @Override
        public PointsBean createFromParcel(Parcel source) {
            return new PointsBean(source);
        }

        @Override
        public PointsBean[] newArray(int size) {
            return new PointsBean[size];
        }
    };
}
