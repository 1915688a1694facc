/*
 * Carries a method string and a target uid as public fields and implements Parcelable by writing
 * method, then to_uid, the same order the Parcel constructor reads them.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtBean implements Parcelable {
    public String method;
    public int to_uid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.method);
        // Written with writeInt so the constructor's readInt stays aligned; a uid that was never
        // set travels as 0.
        dest.writeInt(this.to_uid);
    }

    public ExtBean() {
    }

    protected ExtBean(Parcel in) {
        this.method = in.readString();
        this.to_uid = in.readInt();
    }

    public static final Creator<ExtBean> CREATOR = new Creator<ExtBean>() {
        @Override
        public ExtBean createFromParcel(Parcel source) {
            return new ExtBean(source);
        }

        @Override
        public ExtBean[] newArray(int size) {
            return new ExtBean[size];
        }
    };
}
