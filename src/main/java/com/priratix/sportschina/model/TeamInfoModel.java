/*
 * Holds a team's display and invite data (score, title, team_id, the qrcode fields, cover, name,
 * limit_num, invite_code and a total count) and is Parcelable, so TeamMemRankModel can nest it.
 * The fields are public and also have getters and setters. The accessors do nothing beyond get and
 * set, so neither route checks values.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamInfoModel implements Parcelable {

    /**
     * Number-like values such as score and limit_num are strings. Only total is an int, so it
     * reads as 0 rather than null when unset.
     */
    public String score;
    public String title;
    public String team_id;
    public String qrcode_str;
    public String qrcode_tip;
    public String qrcode;
    public String cover;
    public String name;
    public String limit_num;
    public String invite_code;
    public int total;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getQrcode_str() {
        return qrcode_str;
    }

    public void setQrcode_str(String qrcode_str) {
        this.qrcode_str = qrcode_str;
    }

    public String getQrcode_tip() {
        return qrcode_tip;
    }

    public void setQrcode_tip(String qrcode_tip) {
        this.qrcode_tip = qrcode_tip;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings are written, then one int. The Parcel constructor reads in this same order,
        // and a mismatch would shift every later field.
        dest.writeString(this.score);
        dest.writeString(this.title);
        dest.writeString(this.team_id);
        dest.writeString(this.qrcode_str);
        dest.writeString(this.qrcode_tip);
        dest.writeString(this.qrcode);
        dest.writeString(this.cover);
        dest.writeString(this.name);
        dest.writeString(this.limit_num);
        dest.writeString(this.invite_code);
        dest.writeInt(this.total);
    }

    /**
     * This is the class's only constructor, so every instance comes from a Parcel, through CREATOR
     * or through same-package or subclass code.
     */
    protected TeamInfoModel(Parcel in) {
        this.score = in.readString();
        this.title = in.readString();
        this.team_id = in.readString();
        this.qrcode_str = in.readString();
        this.qrcode_tip = in.readString();
        this.qrcode = in.readString();
        this.cover = in.readString();
        this.name = in.readString();
        this.limit_num = in.readString();
        this.invite_code = in.readString();
        // total is read last with readInt because it was written last with writeInt.
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<TeamInfoModel> CREATOR = new Parcelable.Creator<TeamInfoModel>() {
        @Override
        public TeamInfoModel createFromParcel(Parcel source) {
            return new TeamInfoModel(source);
        }

        @Override
        public TeamInfoModel[] newArray(int size) {
            return new TeamInfoModel[size];
        }
    };
}
