/*
 * Holds the full description of a route or event: title, cover, distance, payment type and price,
 * time, location, run and play types, registration settings, a button flag, share info and a list
 * of groups. The getters and setters simply store and return fields, and writeToParcel with the
 * Parcel constructor defines the Parcelable form, which nests FlagModel, ShareModel and a list of
 * GroupModel through their own parcel code. Only the fields written in writeToParcel cross the
 * parcel, and the constructor must read them in exactly the same order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LineDetailModel implements Parcelable {


    /**
     * Also exposed through getRun_type_ud and setRun_type_ud, which read and write this same
     * field.
     */
    private int run_type_id;
    private String title;
    private String cover;
    private String distance;
    private String pay_type;
    /**
     * Kept as a double, unlike the other text-valued fields, and parcelled with
     * writeDouble/readDouble.
     */
    private double price;
    private String active_time;
    private String location;
    private String run_type;
    private String play_type;
    private String content;//页面之间的走向
    private String mark_num;//配速
    private String pre_reg;//是否需要预报名 0否 1是
    private String env_type;//是否是测试环境 1:是  0:否
    private String limit_nums;//限制人数
    private String status;//状态 1进入 2进入  当未开始的时候 限制进入时间内 为1 当限制时间之外为2  状态是2的时候可报名
    private String lefttime;//距离报名开始时间
    /**
     * Nested Parcelable; it is parcelled with its class name, so a null value is carried through
     * as null.
     */
    private FlagModel button;
    private ShareModel shareinfo;
    /**
     * Has a getter but no setter, so in this class it is filled only by the Parcel constructor.
     */
    private ArrayList<GroupModel> groups;

    public int getRun_type_id() {
        return run_type_id;
    }

    public void setRun_type_id(int run_type_id) {
        this.run_type_id = run_type_id;
    }

    public String getPre_reg() {
        return pre_reg;
    }

    public void setPre_reg(String pre_reg) {
        this.pre_reg = pre_reg;
    }

    public String getEnv_type() {
        return env_type;
    }

    public void setEnv_type(String env_type) {
        this.env_type = env_type;
    }

    public String getLimit_nums() {
        return limit_nums;
    }

    public void setLimit_nums(String limit_nums) {
        this.limit_nums = limit_nums;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    /**
     * Alias of getRun_type_id; both return run_type_id.
     */
    public int getRun_type_ud() {
        return run_type_id;
    }

    /**
     * Writes run_type_id, so it overrides whatever setRun_type_id stored, and vice versa.
     */
    public void setRun_type_ud(int run_ud) {
        this.run_type_id = run_ud;
    }

    public ArrayList<GroupModel> getGroups() {
        return groups;
    }

    public String getMark_num() {
        return mark_num;
    }

    public void setMark_num(String mark_num) {
        this.mark_num = mark_num;
    }

    public ShareModel getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareModel shareinfo) {
        this.shareinfo = shareinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRun_type() {
        return run_type;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FlagModel getButton() {
        return button;
    }

    public void setButton(FlagModel button) {
        this.button = button;
    }

    public LineDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes below is the parcel layout: one int, four strings, a double, six
     * strings, two nested Parcelables, then the group list. The Parcel constructor reads values by
     * position, so any change here must be made at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.run_type_id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.distance);
        dest.writeString(this.pay_type);
        dest.writeDouble(this.price);
        dest.writeString(this.active_time);
        dest.writeString(this.location);
        dest.writeString(this.run_type);
        dest.writeString(this.play_type);
        dest.writeString(this.content);
        dest.writeString(this.mark_num);
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable rebuild the right type or return null.
        dest.writeParcelable(this.button, flags);
        dest.writeParcelable(this.shareinfo, flags);
        // writeTypedList writes the element count followed by each GroupModel's own writeToParcel
        // output; a null list is recorded as such.
        dest.writeTypedList(this.groups);
    }

    protected LineDetailModel(Parcel in) {
        this.run_type_id = in.readInt();
        this.title = in.readString();
        this.cover = in.readString();
        this.distance = in.readString();
        this.pay_type = in.readString();
        this.price = in.readDouble();
        this.active_time = in.readString();
        this.location = in.readString();
        this.run_type = in.readString();
        this.play_type = in.readString();
        this.content = in.readString();
        this.mark_num = in.readString();
        // The class loader given here is used to resolve the class name written by
        // writeParcelable.
        this.button = in.readParcelable(FlagModel.class.getClassLoader());
        this.shareinfo = in.readParcelable(ShareModel.class.getClassLoader());
        // Uses GroupModel.CREATOR to rebuild each element; returns null when a null list was
        // written.
        this.groups = in.createTypedArrayList(GroupModel.CREATOR);
    }

    public static final Creator<LineDetailModel> CREATOR = new Creator<LineDetailModel>() {
        @Override
        public LineDetailModel createFromParcel(Parcel source) {
            return new LineDetailModel(source);
        }

        @Override
        public LineDetailModel[] newArray(int size) {
            return new LineDetailModel[size];
        }
    };
}
