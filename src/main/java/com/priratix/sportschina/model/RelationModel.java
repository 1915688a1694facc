package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态关联的对象（轨迹、线路等，CircleInfoModel.relation）
 */
public class RelationModel implements Parcelable {

    private String title;
    private String sub_title;
    private String cover;
    private String schema;

    public RelationModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getCover() {
        return cover;
    }

    public String getSchema() {
        return schema;
    }

    protected RelationModel(Parcel in) {
        this.title = in.readString();
        this.sub_title = in.readString();
        this.cover = in.readString();
        this.schema = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.cover);
        dest.writeString(this.schema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelationModel> CREATOR = new Creator<RelationModel>() {
        @Override
        public RelationModel createFromParcel(Parcel source) {
            return new RelationModel(source);
        }

        @Override
        public RelationModel[] newArray(int size) {
            return new RelationModel[size];
        }
    };
}
