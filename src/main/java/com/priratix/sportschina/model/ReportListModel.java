/*
 * Represents one entry of a report list: flat string fields, an int score, and two nested
 * parcelables, a FlagModel and the ReportDataModel detail. Every field has a getter and setter,
 * and the whole entry, nested objects included, is packed and rebuilt through the Parcel methods
 * below, which must keep one shared field order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportListModel implements Parcelable {
    private String name;
    private String uid;
    private String reason;
    private String id;
    private String title;
    private String point_id;

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    private String audit;
    private String ctime;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Primitive int, so it defaults to 0 rather than null and is written with writeInt instead of
     * writeString.
     */
    private int score;
    private String log_type;
    private FlagModel flag;
    /**
     * Nested detail, parceled by delegating to ReportDataModel's own writeToParcel and CREATOR.
     */
    private ReportDataModel data;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getName() {
        return name;
    }


    public String getUid() {
        return uid;
    }


    public String getReason() {
        return reason;
    }


    public String getId() {
        return id;
    }


    public FlagModel getFlag() {
        return flag;
    }


    public ReportDataModel getData() {
        return data;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFlag(FlagModel flag) {
        this.flag = flag;
    }

    public void setData(ReportDataModel data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values in fixed order: eight strings, the int score, log_type, then the two
        // nested objects; the Parcel constructor reads them back in this same order.
        dest.writeString(this.name);
        dest.writeString(this.uid);
        dest.writeString(this.reason);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.point_id);
        dest.writeString(this.audit);
        dest.writeString(this.ctime);
        dest.writeInt(this.score);
        dest.writeString(this.log_type);
        // writeParcelable records each object's class name before its contents, and a null flag or
        // data is written as a null marker that reads back as null.
        dest.writeParcelable(this.flag, flags);
        dest.writeParcelable(this.data, flags);
    }

    public ReportListModel() {
    }

    protected ReportListModel(Parcel in) {
        this.name = in.readString();
        this.uid = in.readString();
        this.reason = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.point_id = in.readString();
        this.audit = in.readString();
        this.ctime = in.readString();
        this.score = in.readInt();
        this.log_type = in.readString();
        // The class loader passed in is used to find the class named in the parcel and its
        // CREATOR; these reads must come after score and log_type exactly as they were written.
        this.flag = in.readParcelable(FlagModel.class.getClassLoader());
        this.data = in.readParcelable(ReportDataModel.class.getClassLoader());
    }

    public static final Creator<ReportListModel> CREATOR = new Creator<ReportListModel>() {
        @Override
        public ReportListModel createFromParcel(Parcel source) {
            return new ReportListModel(source);
        }

        @Override
        public ReportListModel[] newArray(int size) {
            return new ReportListModel[size];
        }
    };
}
