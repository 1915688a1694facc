package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import basicinfo.model.Target;

/**
 * 消息（/common/api/notice 系统通知、/common/api/remind 提醒）
 */
public class MessageModel implements Parcelable {

    private String title;
    private String content;
    private String cover;
    private String ctime;
    private String nick;
    private String headface;
    private String schema;
    private Target target;

    public MessageModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCtime() {
        return ctime;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadface() {
        return headface;
    }

    public String getSchema() {
        return schema;
    }

    public Target getTarget() {
        return target;
    }

    protected MessageModel(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.cover = in.readString();
        this.ctime = in.readString();
        this.nick = in.readString();
        this.headface = in.readString();
        this.schema = in.readString();
        this.target = in.readParcelable(Target.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.cover);
        dest.writeString(this.ctime);
        dest.writeString(this.nick);
        dest.writeString(this.headface);
        dest.writeString(this.schema);
        dest.writeParcelable(this.target, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
