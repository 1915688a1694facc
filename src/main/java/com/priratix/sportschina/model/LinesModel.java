/*
 * Holds one list entry's display data: mostly strings, plus a FlagModel flag and button, a
 * ShareModel, a Target and a list of GroupModel. Instances are filled either through setters or
 * the five-argument constructor, then read back through getters. It implements Parcelable so an
 * instance can be passed between Android components. writeToParcel flattens every field in one
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the entry
 * point Android uses to rebuild instances. No field is derived from another; each is plain
 * storage.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import basicinfo.model.Target;

import java.util.ArrayList;

public class LinesModel implements Parcelable {

    private String title;
    private String schema;


    private String cover;
    private String sub_title;
    private String desc_1;
    private String desc_2;
    private String status;
    private String parent;
    private String id;
    private String run_type_id;

    /**
     * is_top has no setter. Within this class only the Parcel constructor assigns it, so an
     * instance built with either public constructor reports 0 here.
     */
    public int getIs_top() {
        return is_top;
    }

    private String pay_type;
    /**
     * is_team is a String while show_gift, show_rank and is_top are ints. The parcel code writes
     * each with the matching writeString or writeInt, so changing a field's type means changing
     * both parcel methods.
     */
    private String is_team;
    private int show_gift;
    private int show_rank;
    private int is_top;

    private String name;
    private String tips;

    /**
     * flag and button are both FlagModel but are parceled as separate entries, button first.
     * Swapping their order in only one of the parcel methods would silently exchange them on read.
     */
    private FlagModel flag;

    private int show_share;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public FlagModel getFlag() {
        return flag;
    }

    public void setFlag(FlagModel flag) {
        this.flag = flag;
    }


    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setDesc_1(String desc_1) {
        this.desc_1 = desc_1;
    }

    public void setDesc_2(String desc_2) {
        this.desc_2 = desc_2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRun_type_id(String run_type_id) {
        this.run_type_id = run_type_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setIs_team(String is_team) {
        this.is_team = is_team;
    }

    public void setShow_gift(int show_gift) {
        this.show_gift = show_gift;
    }

    public void setShow_rank(int show_rank) {
        this.show_rank = show_rank;
    }

    public void setShow_share(int show_share) {
        this.show_share = show_share;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMark_num(String mark_num) {
        this.mark_num = mark_num;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRemain_time_desc(String remain_time_desc) {
        this.remain_time_desc = remain_time_desc;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setButton(FlagModel button) {
        this.button = button;
    }

    public void setShareinfo(ShareModel shareinfo) {
        this.shareinfo = shareinfo;
    }

    public void setGroups(ArrayList<GroupModel> groups) {
        this.groups = groups;
    }

    //剩余时间
    private String remain_time;
    private String active_time;
    //距离
    private String distance;
    private String place_id;

    private String mark_num;
    private String location;
    private String notice;

    private Target target;

    private FlagModel button;
    private ShareModel shareinfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }



    public void setLocation(String location) {
        this.location = location;
    }


    public int getIs_place() {
        return is_place;
    }

    public void setIs_place(int is_place) {
        this.is_place = is_place;
    }

    /**
     * Set by the five-argument constructor or setIs_place. It is parceled as an int after
     * shareinfo, not next to the other ints.
     */
    private int is_place;

    public String getDistance() {
        return distance;
    }

    public String getPlace_id() {
        return place_id;
    }


    public String getMark_num() {
        return mark_num;
    }

    public String getNotice() {
        return notice;
    }

    public String getActive_time() {
        return active_time;
    }


    public String getLocation() {
        return location;
    }


    public String getRemain_time() {
        return remain_time;
    }

    public String getRemain_time_desc() {
        return remain_time_desc;
    }

    private String remain_time_desc;

    public String getPrice() {
        return price;
    }

    private String price;


    public String getPay_type() {
        return pay_type;
    }

    public String getIs_team() {
        return is_team;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getRun_type_id() {
        return run_type_id;
    }

    public String getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc_1() {
        return desc_1;
    }

    public String getDesc_2() {
        return desc_2;
    }

    public String getStatus() {
        return status;
    }


    public int getShow_gift() {
        return show_gift;
    }

    public int getShow_rank() {
        return show_rank;
    }

    public Target getTarget() {
        return target;
    }

    public FlagModel getButton() {
        return button;
    }

    public int getShow_share() {
        return show_share;
    }

    public ShareModel getShareinfo() {
        return shareinfo;
    }

    public ArrayList<GroupModel> getGroups() {
        return groups;
    }

    /**
     * May be null. writeTypedList on null writes a -1 count, and createTypedArrayList turns that
     * back into null rather than an empty list.
     */
    private ArrayList<GroupModel> groups;

    /**
     * Leaves every reference field null and every int 0. Callers fill it through the setters.
     */
    public LinesModel() {

    }

    /**
     * Sets only these five fields. id, schema, groups and the rest stay null, and show_gift,
     * show_rank, show_share and is_top stay 0.
     */
    public LinesModel(String title, String price, String place_id, String location, int is_place) {
        this.title = title;
        this.price = price;
        this.place_id = place_id;
        this.location = location;
        this.is_place = is_place;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.sub_title);
        dest.writeString(this.desc_1);
        dest.writeString(this.desc_2);
        dest.writeString(this.status);
        dest.writeString(this.parent);
        dest.writeString(this.price);
        dest.writeString(this.id);
        dest.writeString(this.run_type_id);
        dest.writeString(this.pay_type);
        dest.writeString(this.is_team);
        dest.writeInt(this.show_gift);
        dest.writeInt(this.show_rank);
        dest.writeInt(this.show_share);
        dest.writeString(this.remain_time);
        dest.writeString(this.active_time);
        dest.writeString(this.distance);
        dest.writeString(this.place_id);
        dest.writeString(this.mark_num);
        dest.writeString(this.location);
        dest.writeString(this.notice);
        dest.writeString(this.tips);
        dest.writeString(this.name);
        dest.writeString(this.remain_time_desc);
        // writeParcelable records the nested object's class name before its contents and accepts
        // null. That is why the reader needs a class loader but no explicit null check.
        dest.writeParcelable(this.target, flags);
        dest.writeParcelable(this.button, flags);
        dest.writeParcelable(this.flag, flags);
        dest.writeParcelable(this.shareinfo, flags);
        dest.writeInt(this.is_place);
        // writeTypedList writes the element count and then each element without its class name.
        // The reader must therefore name GroupModel.CREATOR itself.
        dest.writeTypedList(this.groups);
        dest.writeInt(this.is_top);
        dest.writeString(this.schema);
    }

    /**
     * Called only from CREATOR.createFromParcel. It mirrors writeToParcel line for line, so any
     * edit to one must be repeated in the other.
     */
    protected LinesModel(Parcel in) {
        this.title = in.readString();
        this.cover = in.readString();
        this.sub_title = in.readString();
        this.desc_1 = in.readString();
        this.desc_2 = in.readString();
        this.status = in.readString();
        this.parent = in.readString();
        this.price = in.readString();
        this.id = in.readString();
        this.run_type_id = in.readString();
        this.pay_type = in.readString();
        this.is_team = in.readString();
        this.show_gift = in.readInt();
        this.show_rank = in.readInt();
        this.show_share = in.readInt();
        this.remain_time = in.readString();
        this.active_time = in.readString();
        this.distance = in.readString();
        this.place_id = in.readString();
        this.mark_num = in.readString();
        this.location = in.readString();
        this.notice = in.readString();
        this.tips = in.readString();
        this.name = in.readString();
        this.remain_time_desc = in.readString();
        // Each nested read passes its own class's loader so the class name stored by
        // writeParcelable can be resolved when the parcel is unpacked.
        this.target = in.readParcelable(Target.class.getClassLoader());
        this.button = in.readParcelable(FlagModel.class.getClassLoader());
        this.flag = in.readParcelable(FlagModel.class.getClassLoader());
        this.shareinfo = in.readParcelable(ShareModel.class.getClassLoader());
        this.is_place = in.readInt();
        // Uses GroupModel.CREATOR because writeTypedList stored no class names for the elements.
        this.groups = in.createTypedArrayList(GroupModel.CREATOR);
        this.is_top = in.readInt();
        this.schema = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild LinesModel objects. newArray
     * lets Parcel allocate typed arrays of them.
     */
    public static final Creator<LinesModel> CREATOR = new Creator<LinesModel>() {
        @Override
        public LinesModel createFromParcel(Parcel source) {
            return new LinesModel(source);
        }

        @Override
        public LinesModel[] newArray(int size) {
            return new LinesModel[size];
        }
    };
}
