package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 本地图片 / 视频（相册选择、拍摄、发布动态、打卡拍照等）
 */
public class MediaModel implements Parcelable {

    //本地库（mediaTable）里的 id
    private long id;
    //文件路径（视频剪辑后为剪辑出的文件）
    private String filePath;
    //原文件路径（第一次设置的 filePath，剪辑 / 压缩 / 上传后不变）
    private String original;
    //视频封面
    private String cover;
    private boolean isVideo;
    //视频时长（毫秒）
    private int duration;
    private int width;
    private int height;
    //视频旋转角度
    private int videoDegree;
    private long lastModified;
    //选中序号
    private String index;
    //发布页的“添加”占位项
    private boolean isAdd;

    public MediaModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        if (TextUtils.isEmpty(original)) {
            //第一次设置的路径即原文件
            original = filePath;
        }
        this.filePath = filePath;
    }

    public String getOriginal() {
        return TextUtils.isEmpty(original) ? filePath : original;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public int getVideoDegree() {
        return videoDegree;
    }

    public void setVideoDegree(int videoDegree) {
        this.videoDegree = videoDegree;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * 同一文件视为同一媒体（选择列表经 Intent 传递后仍能比对）
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaModel)) {
            return false;
        }
        MediaModel other = (MediaModel) obj;
        return isAdd == other.isAdd && TextUtils.equals(filePath, other.filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    protected MediaModel(Parcel in) {
        this.id = in.readLong();
        this.filePath = in.readString();
        this.original = in.readString();
        this.cover = in.readString();
        this.isVideo = in.readByte() != 0;
        this.duration = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.videoDegree = in.readInt();
        this.lastModified = in.readLong();
        this.index = in.readString();
        this.isAdd = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.filePath);
        dest.writeString(this.original);
        dest.writeString(this.cover);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.videoDegree);
        dest.writeLong(this.lastModified);
        dest.writeString(this.index);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
