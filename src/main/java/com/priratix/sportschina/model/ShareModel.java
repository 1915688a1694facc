/*
 * Holds what a share action needs (title, link, thumbnail, text, module, a screenshot path, a
 * track id and the share source), with a getter and setter for each field. It is Parcelable, so it
 * can travel on its own or nested inside RunTrackModel's parcel. The Parcel constructor reads the
 * eight strings in the exact order writeToParcel writes them.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareModel implements Parcelable {
    private String title; // 标题
    private String url; // 分享URL
    /**
     * Gson fills thumb from the JSON key "cover", so the Java name and the wire name differ.
     * Renaming the field keeps the mapping, but removing the annotation would make Gson look for
     * "thumb" instead.
     */
    @SerializedName("cover")
    private String thumb; // 缩略图URL
    private String content; // 内容
    private String module; // 模块
    private String capturePath; // 截屏图片路径
    private String lineId; // 轨迹id
    private String isfrom; // 分享来源

    /**
     * Writes all eight fields as strings with none skipped, so a round trip keeps every value,
     * nulls included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(content);
        dest.writeString(module);
        dest.writeString(capturePath);
        dest.writeString(lineId);
        dest.writeString(isfrom);
    }

    public ShareModel() {
    }

    protected ShareModel(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        this.content = in.readString();
        this.module = in.readString();
        this.capturePath = in.readString();
        this.lineId = in.readString();
        this.isfrom = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCapturePath() {
        return capturePath;
    }

    public void setCapturePath(String capturePath) {
        this.capturePath = capturePath;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getIsfrom() {
        return isfrom;
    }

    public void setIsfrom(String isfrom) {
        this.isfrom = isfrom;
    }

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Parcelable.Creator<ShareModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Readers such as RunTrackModel's readParcelable call use this to rebuild a nested ShareModel.
     */
    public static final Parcelable.Creator<ShareModel> CREATOR = new Parcelable.Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

}
