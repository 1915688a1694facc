/*
 * Describes one jigsaw task with public fields for its type, images, piece count, title, layout x
 * and y, and finish and unfinish tips, and parcels them for transfer between components.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RunJigsawTaskModel implements Parcelable {
    public int type;
    public String icon;
    public String fid;
    public String cover;//原图
    public int nums;
    public String task_id;
    public String title;
    public int lyt_x;
    public int lyt_y;

    public String unfinish_tip;

    public String finish_tip;

    /**
     * Write order differs from declaration order: the two tips go before lyt_x and lyt_y, which
     * come last. The Parcel constructor mirrors this exactly, so any change on one side must be
     * copied to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.fid);
        dest.writeString(this.cover);
        dest.writeInt(this.nums);
        dest.writeString(this.task_id);
        dest.writeString(this.title);
        dest.writeString(this.unfinish_tip);
        dest.writeString(this.finish_tip);
        dest.writeInt(this.lyt_x);
        dest.writeInt(this.lyt_y);
    }

    public RunJigsawTaskModel() {
    }

    /**
     * Reads type first as an int, matching writeToParcel; a mismatch here would misread every
     * string that follows.
     */
    protected RunJigsawTaskModel(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readString();
        this.fid = in.readString();
        this.cover = in.readString();
        this.nums = in.readInt();
        this.task_id = in.readString();
        this.title = in.readString();
        this.unfinish_tip = in.readString();
        this.finish_tip = in.readString();
        this.lyt_x = in.readInt();
        this.lyt_y = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunJigsawTaskModel> CREATOR = new Creator<RunJigsawTaskModel>() {
        @Override
        public RunJigsawTaskModel createFromParcel(Parcel source) {
            return new RunJigsawTaskModel(source);
        }

        @Override
        public RunJigsawTaskModel[] newArray(int size) {
            return new RunJigsawTaskModel[size];
        }
    };
}
