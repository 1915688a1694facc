package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态里的图片 / 视频（CircleInfoModel.videofile、imgfile）；filetype 为 2 时是视频
 */
public class VideoModel implements Parcelable {

    private String url;
    private String thumb;
    private int filetype;
    private int width;
    private int height;
    private int thumb_width;
    private int thumb_height;

    public VideoModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getFiletype() {
        return filetype;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getThumb_width() {
        return thumb_width;
    }

    public void setThumb_width(int thumb_width) {
        this.thumb_width = thumb_width;
    }

    public int getThumb_height() {
        return thumb_height;
    }

    public void setThumb_height(int thumb_height) {
        this.thumb_height = thumb_height;
    }

    protected VideoModel(Parcel in) {
        this.url = in.readString();
        this.thumb = in.readString();
        this.filetype = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumb_width = in.readInt();
        this.thumb_height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        dest.writeInt(this.filetype);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.thumb_width);
        dest.writeInt(this.thumb_height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
