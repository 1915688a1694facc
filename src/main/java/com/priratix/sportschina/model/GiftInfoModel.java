/*
 * Holds gift details for display, a numeric gift type plus five strings, and passes them as a
 * Parcelable. writeToParcel writes the int first and then the five strings, and the Parcel
 * constructor reads them back in that same order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftInfoModel implements Parcelable {

    /**
     *
     gift_type	礼品类型 1实体礼品 2=优惠券礼品
     title	礼品名称
     btn_txt	兑换/抽奖 按钮文案
     thumb	礼品缩略图
     sub_title	二级标题
     desc	内容描述
     */

    private int gift_type;
    private String title;
    private String btn_txt;
    private String thumb;
    private String sub_title;
    private String desc;

    /**
     * Returns the raw int; the field notes above list 1 and 2 as the two kinds, and nothing here
     * rejects other values.
     */
    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first. If it moved after the strings without the same change in the
        // constructor, readInt would consume string data and every later read would be misaligned.
        dest.writeInt(this.gift_type);
        dest.writeString(this.title);
        dest.writeString(this.btn_txt);
        dest.writeString(this.thumb);
        dest.writeString(this.sub_title);
        dest.writeString(this.desc);
    }

    /**
     * Leaves gift_type at 0 and every string null until the setters run.
     */
    public GiftInfoModel() {
    }

    protected GiftInfoModel(Parcel in) {
        this.gift_type = in.readInt();
        this.title = in.readString();
        this.btn_txt = in.readString();
        this.thumb = in.readString();
        this.sub_title = in.readString();
        this.desc = in.readString();
    }

    /**
     * Android looks up this field to rebuild instances; newArray supplies typed arrays.
     */
    public static final Creator<GiftInfoModel> CREATOR = new Creator<GiftInfoModel>() {
        @Override
        public GiftInfoModel createFromParcel(Parcel source) {
            return new GiftInfoModel(source);
        }

        @Override
        public GiftInfoModel[] newArray(int size) {
            return new GiftInfoModel[size];
        }
    };
}
