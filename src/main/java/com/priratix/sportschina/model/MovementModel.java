package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场地 / 活动（/place/api/place_list、/place/api/search 的 place[]）
 */
public class MovementModel implements Parcelable {

    private String title;
    private String sub_title;
    private String cover;
    private String desc;
    private String city;
    private String address;
    private String location;
    private String distance;
    //线路数
    private String line_nums;
    private String level;
    private String status;
    private int is_video;
    private int show_flag;
    private FlagModel flag;
    private String schema;

    public MovementModel() {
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

    public String getDesc() {
        return desc;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getDistance() {
        return distance;
    }

    public String getLine_nums() {
        return line_nums;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    public int getIs_video() {
        return is_video;
    }

    public int getShow_flag() {
        return show_flag;
    }

    public FlagModel getFlag() {
        return flag;
    }

    public String getSchema() {
        return schema;
    }

    protected MovementModel(Parcel in) {
        this.title = in.readString();
        this.sub_title = in.readString();
        this.cover = in.readString();
        this.desc = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.location = in.readString();
        this.distance = in.readString();
        this.line_nums = in.readString();
        this.level = in.readString();
        this.status = in.readString();
        this.is_video = in.readInt();
        this.show_flag = in.readInt();
        this.flag = in.readParcelable(FlagModel.class.getClassLoader());
        this.schema = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.location);
        dest.writeString(this.distance);
        dest.writeString(this.line_nums);
        dest.writeString(this.level);
        dest.writeString(this.status);
        dest.writeInt(this.is_video);
        dest.writeInt(this.show_flag);
        dest.writeParcelable(this.flag, flags);
        dest.writeString(this.schema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MovementModel> CREATOR = new Creator<MovementModel>() {
        @Override
        public MovementModel createFromParcel(Parcel source) {
            return new MovementModel(source);
        }

        @Override
        public MovementModel[] newArray(int size) {
            return new MovementModel[size];
        }
    };
}
