/*
 * Carries search results (matching routes, matching places and a share code) between components as
 * a Parcelable. The three parts use three different Parcel calls, and the constructor must read
 * them back in the same order and with the matching calls.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchModel implements Parcelable {
    public List<LineDetailInfoModel> line; // 路线
    public List<MovementModel> place; // 地点
    public ShareCodeModel share_code;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.line);
        // writeList writes each element through writeValue, so every place entry must be a type
        // the Parcel can write; they are read back with readList.
        dest.writeList(this.place);
        dest.writeParcelable(this.share_code, flags);
    }

    public SearchModel() {
    }

    protected SearchModel(Parcel in) {
        this.line = in.createTypedArrayList(LineDetailInfoModel.CREATOR);
        // readList fills an existing list, so one is created first. A null place list, written as
        // a null marker, reads back as this empty list rather than null.
        this.place = new ArrayList<MovementModel>();
        in.readList(this.place, MovementModel.class.getClassLoader());
        this.share_code = in.readParcelable(ShareCodeModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchModel> CREATOR = new Parcelable.Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel source) {
            return new SearchModel(source);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
