/*
 * Holds a cover string and a routing string and makes them Parcelable. Its only constructor takes
 * a Parcel, so instances are built through CREATOR, by subclasses or by code in this package.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LineAlbumModel implements Parcelable {
    public String cover;
    public String schema;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.schema);
    }

    /**
     * Reads cover then schema, the exact order writeToParcel uses.
     */
    protected LineAlbumModel(Parcel in) {
        this.cover = in.readString();
        this.schema = in.readString();
    }

    public static final Creator<LineAlbumModel> CREATOR = new Creator<LineAlbumModel>() {
        @Override
        public LineAlbumModel createFromParcel(Parcel source) {
            return new LineAlbumModel(source);
        }

        @Override
        public LineAlbumModel[] newArray(int size) {
            return new LineAlbumModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
