package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论所回复的评论（CommentModel.reply）
 */
public class ReplyModel implements Parcelable {

    private String nickname;
    private String content;

    public ReplyModel() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected ReplyModel(Parcel in) {
        this.nickname = in.readString();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyModel> CREATOR = new Creator<ReplyModel>() {
        @Override
        public ReplyModel createFromParcel(Parcel source) {
            return new ReplyModel(source);
        }

        @Override
        public ReplyModel[] newArray(int size) {
            return new ReplyModel[size];
        }
    };
}
