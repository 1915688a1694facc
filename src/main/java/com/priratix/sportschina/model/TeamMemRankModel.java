/*
 * Groups a team's info with two lists of TeamScoreModel, list and members, and carries all three
 * through a Parcel in the order info, list, members.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeamMemRankModel implements Parcelable {
    public TeamInfoModel info;
    public List<TeamScoreModel> list;
    public List<TeamScoreModel> members;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        // writeTypedList writes a length followed by each element's own writeToParcel output, or
        // -1 for a null list. createTypedArrayList reads -1 back as null, and an empty list comes
        // back empty.
        dest.writeTypedList(list);
        dest.writeTypedList(members);
    }

    public TeamMemRankModel() {
    }

    protected TeamMemRankModel(Parcel in) {
        this.info = in.readParcelable(TeamInfoModel.class.getClassLoader());
        this.list = in.createTypedArrayList(TeamScoreModel.CREATOR);
        this.members = in.createTypedArrayList(TeamScoreModel.CREATOR);
    }

    public static final Parcelable.Creator<TeamMemRankModel> CREATOR = new Parcelable.Creator<TeamMemRankModel>() {
        @Override
        public TeamMemRankModel createFromParcel(Parcel source) {
            return new TeamMemRankModel(source);
        }

        @Override
        public TeamMemRankModel[] newArray(int size) {
            return new TeamMemRankModel[size];
        }
    };
}
