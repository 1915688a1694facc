/*
 * Holds an operation code, an icon resource id and a label. It implements Parcelable, writing the
 * two ints and then the string, and reading them back in the same order in the Parcel constructor.
 * CREATOR rebuilds instances from a parcel.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperateOptionModel implements Parcelable {

    public int operateCode;
    public int operateIcResId;
    public String text;

    public OperateOptionModel() {
    }

    public OperateOptionModel(int operateCode, int operateIcResId, String text) {
        this.operateCode = operateCode;
        this.operateIcResId = operateIcResId;
        this.text = text;
    }

    /**
     * Unlike the other Parcel constructors it is public, so it can be called directly. The read
     * order must still match writeToParcel: operateCode, then operateIcResId, then text.
     */
    public OperateOptionModel(Parcel in) {
        operateCode = in.readInt();
        operateIcResId = in.readInt();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operateCode);
        dest.writeInt(operateIcResId);
        dest.writeString(text);
    }

    /**
     * Public static CREATOR that Android uses to unparcel OperateOptionModel objects and to
     * allocate arrays of them.
     */
    public static final Creator<OperateOptionModel> CREATOR = new Creator<OperateOptionModel>() {
        @Override
        public OperateOptionModel createFromParcel(Parcel in) {
            return new OperateOptionModel(in);
        }

        @Override
        public OperateOptionModel[] newArray(int size) {
            return new OperateOptionModel[size];
        }
    };
}
