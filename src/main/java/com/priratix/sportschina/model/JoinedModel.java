/*
 * Carries a count text, a label, a routing string and a list of avatar strings, and makes them
 * Parcelable. Three strings are written first and the list last, and the Parcel constructor reads
 * them in that same order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JoinedModel implements Parcelable {

    public String nums;
    public String txt;
    public String schema;
    public List<String> avatar;

    public JoinedModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nums);
        dest.writeString(this.txt);
        dest.writeString(this.schema);
        // writeStringList writes the element count before the strings, and a null list is recorded
        // as such.
        dest.writeStringList(this.avatar);
    }

    protected JoinedModel(Parcel in) {
        this.nums = in.readString();
        this.txt = in.readString();
        this.schema = in.readString();
        // createStringArrayList rebuilds a new ArrayList from the count written above, or null
        // when a null list was written.
        this.avatar = in.createStringArrayList();
    }

    public static final Creator<JoinedModel> CREATOR = new Creator<JoinedModel>() {
        @Override
        public JoinedModel createFromParcel(Parcel source) {
            return new JoinedModel(source);
        }

        @Override
        public JoinedModel[] newArray(int size) {
            return new JoinedModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
