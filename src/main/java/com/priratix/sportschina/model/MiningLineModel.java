/*
 * Holds one line's name, ids, point count, type and two long timestamps as public fields. It
 * implements Parcelable: writeToParcel writes the seven fields in declaration order and the Parcel
 * constructor reads them back in that same order. CREATOR is how Android rebuilds instances from a
 * parcel.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiningLineModel implements Parcelable {

    public String lineName;
    public int userId;
    public long miningId;
    public int pointSum;
    public int type;
    public long createDate;
    public long modifyDate;

    public MiningLineModel() {
    }

    /**
     * Reads must match writeToParcel exactly in order and type. miningId, createDate and
     * modifyDate are longs, and reading any of them with readInt would misalign every later field.
     */
    protected MiningLineModel(Parcel in) {
        lineName = in.readString();
        userId = in.readInt();
        miningId = in.readLong();
        pointSum = in.readInt();
        type = in.readInt();
        createDate = in.readLong();
        modifyDate = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineName);
        dest.writeInt(userId);
        dest.writeLong(miningId);
        dest.writeInt(pointSum);
        dest.writeInt(type);
        dest.writeLong(createDate);
        dest.writeLong(modifyDate);
    }

    /**
     * Public static CREATOR required by Android to unparcel MiningLineModel objects and allocate
     * arrays of them.
     */
    public static final Creator<MiningLineModel> CREATOR = new Creator<MiningLineModel>() {
        @Override
        public MiningLineModel createFromParcel(Parcel in) {
            return new MiningLineModel(in);
        }

        @Override
        public MiningLineModel[] newArray(int size) {
            return new MiningLineModel[size];
        }
    };
}
