package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 点位的基本信息（打卡前展示的标题、说明、图片）
 */
public class BaseInfoModel implements Parcelable {

    private String title;
    private String desc;
    private String cover;

    public BaseInfoModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    /**
     * 没有任何可展示的内容
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(cover);
    }

    protected BaseInfoModel(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseInfoModel> CREATOR = new Creator<BaseInfoModel>() {
        @Override
        public BaseInfoModel createFromParcel(Parcel source) {
            return new BaseInfoModel(source);
        }

        @Override
        public BaseInfoModel[] newArray(int size) {
            return new BaseInfoModel[size];
        }
    };
}
