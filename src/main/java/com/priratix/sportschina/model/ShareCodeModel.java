package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索到的分享码（SearchModel.share_code）
 */
public class ShareCodeModel implements Parcelable {

    private String schema;

    public ShareCodeModel() {
    }

    public String getSchema() {
        return schema;
    }

    protected ShareCodeModel(Parcel in) {
        this.schema = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareCodeModel> CREATOR = new Creator<ShareCodeModel>() {
        @Override
        public ShareCodeModel createFromParcel(Parcel source) {
            return new ShareCodeModel(source);
        }

        @Override
        public ShareCodeModel[] newArray(int size) {
            return new ShareCodeModel[size];
        }
    };
}
