/*
 * A Parcelable holder of an int and two strings that defaults to 0, "" and "". CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package basicinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Target implements Parcelable {
    private int t = 0;
    private String v = "";
    private String m = "";

    public Target() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, string. Reordering either
     * method without the other corrupts the values.
     */
    protected Target(Parcel in) {
        t = in.readInt();
        v = in.readString();
        m = in.readString();
    }

    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel in) {
            return new Target(in);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    @Override
    public String toString() {
        return "{" +
                "t=" + t +
                ", v='" + v + '\'' +
                ", m='" + m + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(t);
        dest.writeString(v);
        dest.writeString(m);
    }
}
