/*
 * Holds one medal record (id, name, colour and grey cover images, description, acquisition flags
 * and acquisition time) as a plain bean with getters and setters, and lets it be passed across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair that
 * must stay aligned: the constructor reads values back strictly in the order they were written,
 * and CREATOR is the entry point Android uses to rebuild instances. Nothing in the class checks or
 * changes the values it stores.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HonerModel implements Parcelable {

    private String medalid;
    /**
     * Stored as an int next to acquire; the setters accept any number and nothing here limits the
     * range.
     */
    private int allow_acquire;
    private String name;
    private String cover;
    private String gray_cover;
    private String desc;
    private int acquire;
    private String acquire_time;

    public String getMedalid() {
        return medalid;
    }

    public void setMedalid(String medalid) {
        this.medalid = medalid;
    }

    public int getAllow_acquire() {
        return allow_acquire;
    }

    public void setAllow_acquire(int allow_acquire) {
        this.allow_acquire = allow_acquire;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGray_cover() {
        return gray_cover;
    }

    public void setGray_cover(String gray_cover) {
        this.gray_cover = gray_cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAcquire() {
        return acquire;
    }

    public void setAcquire(int acquire) {
        this.acquire = acquire;
    }

    public String getAcquire_time() {
        return acquire_time;
    }

    public void setAcquire_time(String acquire_time) {
        this.acquire_time = acquire_time;
    }

    public HonerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout, and it differs from the field
        // declaration order: acquire is written before allow_acquire. Any field added, removed or
        // reordered here must be changed at the same position in the Parcel constructor, or every
        // value after it is read into the wrong field.
        dest.writeString(this.medalid);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeString(this.gray_cover);
        dest.writeString(this.desc);
        dest.writeInt(this.acquire);
        dest.writeInt(this.allow_acquire);
        dest.writeString(this.acquire_time);
    }

    /**
     * Reads back in the order writeToParcel writes, including acquire before allow_acquire; two
     * ints swapped here would still parse without error, just into the wrong fields.
     */
    protected HonerModel(Parcel in) {
        this.medalid = in.readString();
        this.name = in.readString();
        this.cover = in.readString();
        this.gray_cover = in.readString();
        this.desc = in.readString();
        this.acquire = in.readInt();
        this.allow_acquire = in.readInt();
        this.acquire_time = in.readString();
    }

    /**
     * Android calls createFromParcel when unparcelling a single model, and newArray when it needs
     * an array of them.
     */
    public static final Parcelable.Creator<HonerModel> CREATOR = new Parcelable.Creator<HonerModel>() {
        @Override
        public HonerModel createFromParcel(Parcel source) {
            return new HonerModel(source);
        }

        @Override
        public HonerModel[] newArray(int size) {
            return new HonerModel[size];
        }
    };
}
