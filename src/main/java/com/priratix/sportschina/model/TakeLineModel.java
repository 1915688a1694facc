/*
 * Describes one line entry with its text fields, times, cover, run type, status object, Target,
 * list position, share code and flags, and lets it pass through an Android Parcel. An instance is
 * either built with the no-argument constructor and filled by setters, or restored by the Parcel
 * constructor that CREATOR calls. writeToParcel and that constructor must stay in the same order,
 * since a Parcel stores values by position, not by name. Fields such as run_type, mark_num,
 * distance, status, status_info, position and target have only a getter, so within this class they
 * are set only when read back from a parcel.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import basicinfo.model.Target;

public class TakeLineModel implements Parcelable{

    private String id;
    private String title;
    private String starttime;
    private String endtime;
    private String address;
    private String cover;
    private String radius;
    private String run_type;
    private String mark_num;
    private String distance;
    private String status;
    /**
     * status_info and target are written with writeParcelable, so FlagModel and Target must both
     * implement Parcelable.
     */
    private FlagModel status_info;
    private Target target;
    private int position;
    private String share_code;
    private String schema;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }


    public void setId(String id) {
        this.id = id;
    }

    public int getIs_submit() {
        return is_submit;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setIs_submit(int is_submit) {
        this.is_submit = is_submit;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExp_time() {
        return exp_time;
    }

    public String getCover() {
        return cover;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getShare_code() {
        return share_code;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    /**
     * These four fields are declared after the accessors that use them, which Java allows, and
     * they are still part of the parcel layout like every other field.
     */
    private String exp_time;
    private int is_share;
    private int is_submit;
    private String code;

    public String getId() {
        return id;
    }

    public FlagModel getStatus_info() {
        return status_info;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getRun_type() {
        return run_type;
    }

    public String getMark_num() {
        return mark_num;
    }

    public String getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public Target getTarget() {
        return target;
    }

    /**
     * Leaves every field null or 0; callers fill it through the setters.
     */
    public TakeLineModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this order: id, title, address, run_type, mark_num,
        // distance, status, position, target, status_info, cover, radius, share_code, exp_time,
        // starttime, endtime, code, is_share, is_submit, schema. All twenty fields are written.
        // Inserting one in the middle on one side only would shift every later value, putting
        // strings into the wrong fields or making readInt consume string data.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.run_type);
        dest.writeString(this.mark_num);
        dest.writeString(this.distance);
        dest.writeString(this.status);
        dest.writeInt(this.position);
        // writeParcelable stores the class name before the contents and accepts null, in which
        // case readParcelable returns null.
        dest.writeParcelable(this.target, flags);
        dest.writeParcelable(this.status_info, flags);
        dest.writeString(this.cover);

        dest.writeString(this.radius);
        dest.writeString(this.share_code);
        dest.writeString(this.exp_time);

        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.code);
        dest.writeInt(this.is_share);
        dest.writeInt(this.is_submit);
        dest.writeString(this.schema);
    }

    protected TakeLineModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.run_type = in.readString();
        this.mark_num = in.readString();

        this.distance = in.readString();
        this.status = in.readString();
        this.position = in.readInt();
        // The class loaders come from Target and FlagModel so the Parcel can find those classes
        // when it rebuilds them from the stored class name.
        this.target = in.readParcelable(Target.class.getClassLoader());
        this.status_info = in.readParcelable(FlagModel.class.getClassLoader());
        this.cover = in.readString();
        this.radius = in.readString();
        this.share_code = in.readString();

        this.exp_time = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.code = in.readString();
        this.is_share = in.readInt();
        this.is_submit = in.readInt();
        this.schema = in.readString();
    }

    public static final Creator<TakeLineModel> CREATOR = new Creator<TakeLineModel>() {
        @Override
        public TakeLineModel createFromParcel(Parcel source) {
            return new TakeLineModel(source);
        }

        @Override
        public TakeLineModel[] newArray(int size) {
            return new TakeLineModel[size];
        }
    };
}
