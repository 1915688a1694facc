/*
 * Audio item with an int flag and a URL that can be passed between Android components as a
 * Parcelable.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBean implements Parcelable {
    public int auto;
    public String url;

    /**
     * Reads the fields in the same order writeToParcel writes them, int first and then string.
     * Changing one order without the other shifts every value.
     */
    protected AudioBean(Parcel in) {
        auto = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(auto);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
