/*
 * Holds a navigation entry's title, icon and schema as public strings and makes the entry
 * Parcelable; the three strings are written and read in that same order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FindNavBean implements Parcelable {
    public String title;
    public String icon;
    public String schema;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.schema);
    }

    public FindNavBean() {
    }

    /**
     * Called from CREATOR. Reading in a different order from writeToParcel would swap values, for
     * example icon and schema.
     */
    protected FindNavBean(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.schema = in.readString();
    }

    public static final Parcelable.Creator<FindNavBean> CREATOR = new Parcelable.Creator<FindNavBean>() {
        @Override
        public FindNavBean createFromParcel(Parcel source) {
            return new FindNavBean(source);
        }

        @Override
        public FindNavBean[] newArray(int size) {
            return new FindNavBean[size];
        }
    };
}
