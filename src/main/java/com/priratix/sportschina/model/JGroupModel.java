/*
 * Wraps a single group id string and makes it Parcelable, writing and reading just that one string
 * through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JGroupModel implements Parcelable {
    public String gid;

    public JGroupModel() {
    }

    /**
     * Sets only gid; the no-argument constructor above leaves it null.
     */
    public JGroupModel(String gid) {
        this.gid = gid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
    }

    /**
     * Reads the one string writeToParcel writes, so the two must change together.
     */
    protected JGroupModel(Parcel in) {
        this.gid = in.readString();
    }

    public static final Creator<JGroupModel> CREATOR = new Creator<JGroupModel>() {
        @Override
        public JGroupModel createFromParcel(Parcel source) {
            return new JGroupModel(source);
        }

        @Override
        public JGroupModel[] newArray(int size) {
            return new JGroupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
