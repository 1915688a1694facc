package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态所属的话题（CircleInfoModel.topics）
 */
public class TagModel implements Parcelable {

    private String id;
    private String topicname;

    public TagModel() {
    }

    public String getId() {
        return id;
    }

    public String getTopicname() {
        return topicname;
    }

    protected TagModel(Parcel in) {
        this.id = in.readString();
        this.topicname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topicname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
