/*
 * Holds the summary of one recorded track (timing, distance, footmark count, cover, location,
 * speeds, elevation, points, upload state and sharing data), with a getter and setter per field,
 * and passes it between components as a Parcelable. Most measurements are kept as strings, so any
 * arithmetic needs the caller to parse them first. writeToParcel and the Parcel constructor must
 * keep the same field order, and the nested ShareModel travels as a Parcelable of its own.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RunTrackModel implements Parcelable {
    private String ctime;// 创建的时间
    private String duration;// 时间
    private String distance;// 里程
    private int footmarkCount;// 记录点
    private String cover;// 封面
    private String title;
    private String key;
    private String description;
    private String difficulty; // 难易度
    /**
     * Backs two accessor pairs: getAddr/setAddr and getAddress/setAddress read and write this same
     * field, so a value set through either pair shows up in both.
     */
    private String addr; // 地址
    private String climbHeight; // 总上升
    private int uploaded; // 是否上传
    private String speed_max; // 最大速度
    private String speed_avg; // 平均速度
    private String elevation_max; // 最高海拔
    private String locus_file; // 文件地址
    private String realtime;
    private int locus_id; // 轨迹ID
    private String latitude;
    private String longitude;
    private String id;
    private int points; // 积分
    private int show_share;
    /**
     * May be null; writeParcelable and readParcelable carry a null through the Parcel as null.
     */
    private ShareModel shareinfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getShow_share() {
        return show_share;
    }

    public void setShow_share(int show_share) {
        this.show_share = show_share;
    }

    /**
     * Returns the held ShareModel itself, so changes made through it show in this track and in
     * anything parcelled from it afterwards.
     */
    public ShareModel getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareModel shareinfo) {
        this.shareinfo = shareinfo;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLocus_file() {
        return locus_file;
    }

    public void setLocus_file(String locus_file) {
        this.locus_file = locus_file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLocus_id() {
        return locus_id;
    }

    public void setLocus_id(int locus_id) {
        this.locus_id = locus_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSpeed_max() {
        return speed_max;
    }

    public void setSpeed_max(String speed_max) {
        this.speed_max = speed_max;
    }

    public String getSpeed_avg() {
        return speed_avg;
    }

    public void setSpeed_avg(String speed_avg) {
        this.speed_avg = speed_avg;
    }

    public String getElevation_max() {
        return elevation_max;
    }

    public void setElevation_max(String elevation_max) {
        this.elevation_max = elevation_max;
    }

    public String getRealtime() {
        return realtime;
    }

    public void setRealtime(String realtime) {
        this.realtime = realtime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getFootmarkCount() {
        return footmarkCount;
    }

    public void setFootmarkCount(int footmarkCount) {
        this.footmarkCount = footmarkCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Alias of getAddr; it reads the same field.
     */
    public String getAddress() {
        return addr;
    }

    /**
     * Overwrites whatever setAddr stored, and the reverse also holds; the last call to either one
     * wins.
     */
    public void setAddress(String addr) {
        this.addr = addr;
    }

    public String getClimbHeight() {
        return climbHeight;
    }

    public void setClimbHeight(String climbHeight) {
        this.climbHeight = climbHeight;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Emits the fields in a fixed order that the Parcel constructor reads back one for one. key
     * and show_share sit in the middle of the list, so a new field has to be inserted at the same
     * spot in both methods. The flags are passed on to the nested ShareModel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ctime);
        dest.writeString(this.duration);
        dest.writeString(this.distance);
        dest.writeInt(this.footmarkCount);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeString(this.description);
        dest.writeString(this.difficulty);
        dest.writeString(this.addr);
        dest.writeString(this.climbHeight);
        dest.writeInt(this.uploaded);
        dest.writeString(this.speed_max);
        dest.writeString(this.speed_avg);
        dest.writeString(this.elevation_max);
        dest.writeString(this.locus_file);
        dest.writeString(this.realtime);
        dest.writeInt(this.locus_id);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.id);
        dest.writeInt(this.points);
        dest.writeInt(this.show_share);
        // Writes the class name followed by ShareModel's own data, or a null marker when shareinfo
        // is null.
        dest.writeParcelable(this.shareinfo, flags);
    }

    /**
     * Used when a track is built through setters; every string starts null and every int starts at
     * 0.
     */
    public RunTrackModel() {
    }

    /**
     * Reads back in writeToParcel's order; a mismatch moves every later value into the wrong
     * field.
     */
    protected RunTrackModel(Parcel in) {
        this.ctime = in.readString();
        this.duration = in.readString();
        this.distance = in.readString();
        this.footmarkCount = in.readInt();
        this.cover = in.readString();
        this.title = in.readString();
        this.key = in.readString();
        this.description = in.readString();
        this.difficulty = in.readString();
        this.addr = in.readString();
        this.climbHeight = in.readString();
        this.uploaded = in.readInt();
        this.speed_max = in.readString();
        this.speed_avg = in.readString();
        this.elevation_max = in.readString();
        this.locus_file = in.readString();
        this.realtime = in.readString();
        this.locus_id = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.id = in.readString();
        this.points = in.readInt();
        this.show_share = in.readInt();
        // ShareModel's class loader is passed so the class name written by writeParcelable can be
        // resolved back to that type.
        this.shareinfo = in.readParcelable(ShareModel.class.getClassLoader());
    }

    /**
     * The Parcel machinery finds this field by name, both for a standalone track and when a track
     * is nested in another Parcelable.
     */
    public static final Parcelable.Creator<RunTrackModel> CREATOR = new Parcelable.Creator<RunTrackModel>() {
        @Override
        public RunTrackModel createFromParcel(Parcel source) {
            return new RunTrackModel(source);
        }

        @Override
        public RunTrackModel[] newArray(int size) {
            return new RunTrackModel[size];
        }
    };
}
