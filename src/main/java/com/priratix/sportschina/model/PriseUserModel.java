package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞的用户（CircleInfoModel.likes、/comment/api/like_list）
 */
public class PriseUserModel implements Parcelable {

    private String uid;
    private String nick;
    private String headface;

    public PriseUserModel() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadface() {
        return headface;
    }

    public void setHeadface(String headface) {
        this.headface = headface;
    }

    protected PriseUserModel(Parcel in) {
        this.uid = in.readString();
        this.nick = in.readString();
        this.headface = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.headface);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriseUserModel> CREATOR = new Creator<PriseUserModel>() {
        @Override
        public PriseUserModel createFromParcel(Parcel source) {
            return new PriseUserModel(source);
        }

        @Override
        public PriseUserModel[] newArray(int size) {
            return new PriseUserModel[size];
        }
    };
}
