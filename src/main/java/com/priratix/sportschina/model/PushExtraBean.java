package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送 / IM 自定义消息的附加数据（extra json）
 */
public class PushExtraBean implements Parcelable {
    //LOGOUT、TEAM_PUSH ...
    public String push_type;
    public String schema;
    //附加 json（ExtBean）
    public String ext;

    public PushExtraBean() {
    }

    protected PushExtraBean(Parcel in) {
        this.push_type = in.readString();
        this.schema = in.readString();
        this.ext = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.push_type);
        dest.writeString(this.schema);
        dest.writeString(this.ext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushExtraBean> CREATOR = new Creator<PushExtraBean>() {
        @Override
        public PushExtraBean createFromParcel(Parcel source) {
            return new PushExtraBean(source);
        }

        @Override
        public PushExtraBean[] newArray(int size) {
            return new PushExtraBean[size];
        }
    };
}
