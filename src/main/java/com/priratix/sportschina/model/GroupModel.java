package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报名组别
 */
public class GroupModel implements Parcelable {

    private String code;
    private String title;
    private String desc;
    private String price;

    public GroupModel() {
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    protected GroupModel(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel source) {
            return new GroupModel(source);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };
}
