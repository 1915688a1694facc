/*
 * Holds one member's row in a team ranking as ten public strings, id through rank. It is
 * Parcelable so TeamMemRankModel can write lists of it with writeTypedList. rank and score are
 * strings, so sorting by them compares text.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamScoreModel implements Parcelable {

    public String id;
    public String team_id;
    public String uid;
    public String nick;
    public String result_status;
    public String score;
    public String headface;
    public String run_type;
    public String format_status;
    public String rank;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor repeats this fixed order of ten strings. Because every field is a
        // string, a swapped pair would not fail; it would silently put values into the wrong
        // fields.
        dest.writeString(this.id);
        dest.writeString(this.team_id);
        dest.writeString(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.result_status);
        dest.writeString(this.score);
        dest.writeString(this.headface);
        dest.writeString(this.run_type);
        dest.writeString(this.format_status);
        dest.writeString(this.rank);
    }

    /**
     * Used when rows are created directly, and leaves every field null.
     */
    public TeamScoreModel() {
    }

    protected TeamScoreModel(Parcel in) {
        this.id = in.readString();
        this.team_id = in.readString();
        this.uid = in.readString();
        this.nick = in.readString();
        this.result_status = in.readString();
        this.score = in.readString();
        this.headface = in.readString();
        this.run_type = in.readString();
        this.format_status = in.readString();
        this.rank = in.readString();
    }

    public static final Parcelable.Creator<TeamScoreModel> CREATOR = new Parcelable.Creator<TeamScoreModel>() {
        @Override
        public TeamScoreModel createFromParcel(Parcel source) {
            return new TeamScoreModel(source);
        }

        @Override
        public TeamScoreModel[] newArray(int size) {
            return new TeamScoreModel[size];
        }
    };
}
