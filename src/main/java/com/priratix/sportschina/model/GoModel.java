/*
 * Holds a title and a schema string and makes the pair Parcelable. title is a public field, while
 * schema goes through a getter and setter. Both are written title first and read back in that
 * order, so the two lists of calls must match.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoModel implements Parcelable {
    public String title;
    private String schema;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.schema);
    }

    public GoModel() {
    }

    /**
     * Called from CREATOR; reads in writeToParcel's order.
     */
    protected GoModel(Parcel in) {
        this.title = in.readString();
        this.schema = in.readString();
    }

    public static final Parcelable.Creator<GoModel> CREATOR = new Parcelable.Creator<GoModel>() {
        @Override
        public GoModel createFromParcel(Parcel source) {
            return new GoModel(source);
        }

        @Override
        public GoModel[] newArray(int size) {
            return new GoModel[size];
        }
    };
}
