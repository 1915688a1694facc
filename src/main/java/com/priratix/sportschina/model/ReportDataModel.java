/*
 * Carries the detail payload of one report as plain strings and moves it between Android
 * components as a Parcelable. Values enter through the two file setters or the Parcel constructor
 * and leave through getters, and the nested CREATOR rebuilds instances when a parcel is unpacked.
 * writeToParcel and the Parcel constructor walk the same nineteen fields in the same order, so the
 * two must change together.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportDataModel implements Parcelable {
    /**
     * Apart from filetype and fileurl, no field here has a setter, so within this class the rest
     * are filled only by the Parcel constructor.
     */
    private String filetype;
    private String fileurl;
    private String _systemtype;
    private String _appversion;
    private String _version;
    private String _model;
    private String _network;
    private String lineid;
    private String fid;
    private String uid;
    private String cur_pt;
    private String radius;

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getFileurl() {
        return fileurl;
    }

    private String acc;
    private String distance;
    private String cur_position;
    private String dst_position;
    private String points;
    private String reason;
    private String screenshot;
    public String get_systemtype() {
        return _systemtype;
    }

    public String get_appversion() {
        return _appversion;
    }

    public String get_version() {
        return _version;
    }

    public String get_model() {
        return _model;
    }

    public String get_network() {
        return _network;
    }
    public String getLineid() {
        return lineid;
    }

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }

    public String getCur_pt() {
        return cur_pt;
    }

    public String getRadius() {
        return radius;
    }

    public String getAcc() {
        return acc;
    }

    public String getDistance() {
        return distance;
    }

    public String getCur_position() {
        return cur_position;
    }

    public String getDst_position() {
        return dst_position;
    }

    public String getPoints() {
        return points;
    }

    public String getReason() {
        return reason;
    }

    public String getScreenshot() { return screenshot; }



    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the wire format: filetype and fileurl go out after radius even though they are
        // declared first, and the Parcel constructor reads them at that same position. Adding a
        // write without the matching read shifts every later value by one slot. A null string is
        // written as a null marker and reads back as null.
        dest.writeString(this._systemtype);
        dest.writeString(this._appversion);
        dest.writeString(this._version);
        dest.writeString(this._model);
        dest.writeString(this._network);
        dest.writeString(this.lineid);
        dest.writeString(this.fid);
        dest.writeString(this.uid);
        dest.writeString(this.cur_pt);
        dest.writeString(this.radius);
        dest.writeString(this.filetype);
        dest.writeString(this.fileurl);
        dest.writeString(this.acc);
        dest.writeString(this.distance);
        dest.writeString(this.cur_position);
        dest.writeString(this.dst_position);
        dest.writeString(this.points);
        dest.writeString(this.reason);
        dest.writeString(this.screenshot);
    }

    /**
     * Leaves every field null; only the two file setters can fill fields afterwards.
     */
    public ReportDataModel() {
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote, so the eleventh string read becomes
     * filetype because it was the eleventh written.
     */
    protected ReportDataModel(Parcel in) {
        this._systemtype = in.readString();
        this._appversion = in.readString();
        this._version = in.readString();
        this._model = in.readString();
        this._network = in.readString();
        this.lineid = in.readString();
        this.fid = in.readString();
        this.uid = in.readString();
        this.cur_pt = in.readString();
        this.radius = in.readString();
        this.filetype = in.readString();
        this.fileurl = in.readString();
        this.acc = in.readString();
        this.distance = in.readString();
        this.cur_position = in.readString();
        this.dst_position = in.readString();
        this.points = in.readString();
        this.reason = in.readString();
        this.screenshot = in.readString();
    }

    /**
     * Found through the class loader when ReportListModel restores its nested data object with
     * readParcelable.
     */
    public static final Creator<ReportDataModel> CREATOR = new Creator<ReportDataModel>() {
        @Override
        public ReportDataModel createFromParcel(Parcel source) {
            return new ReportDataModel(source);
        }

        @Override
        public ReportDataModel[] newArray(int size) {
            // Only allocates the array; its slots start null.
            return new ReportDataModel[size];
        }
    };
}
