/*
 * Holds one competition result as strings plus share info and a list of points, and carries it
 * between Android components as a Parcelable. writeToParcel flattens the sixteen fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * When a field is added, removed or moved, both lists of calls must change together. The getters
 * and setters do no conversion or checking; any value, including null, is stored and returned as
 * is.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事结果model
 */

public class CompetitionResultModel implements Parcelable {

    /**
     * Every metric is kept as a String, including numeric ones such as rank, distance and steps,
     * so callers parse it themselves; a null is written and read back as null.
     */
    private String title;
    private String run_type;
    private String rank;
    private String status;
    private String costtime;
    private String point_status;
    private String total_score;
    private String speed;
    private String distance;
    private String high;
    private String calories;
    private String pace;
    private String steps;
    private String remaintime;
    /**
     * Nested Parcelable sent with writeParcelable, so a null value comes back as null after the
     * round trip.
     */
    private ShareModel shareinfo;
    /**
     * Sent with writeList, so each element must be a type the Parcel can write; on reading,
     * elements are loaded with the PointsModel class loader.
     */
    private List<PointsModel> points;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(String remaintime) {
        this.remaintime = remaintime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRun_type() {
        return run_type;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCosttime() {
        return costtime;
    }

    public void setCosttime(String costtime) {
        this.costtime = costtime;
    }

    public String getPoint_status() {
        return point_status;
    }

    public void setPoint_status(String point_status) {
        this.point_status = point_status;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public ShareModel getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareModel shareinfo) {
        this.shareinfo = shareinfo;
    }

    public List<PointsModel> getPoints() {
        return points;
    }

    public void setPoints(List<PointsModel> points) {
        this.points = points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The constructor reads values by position,
        // so swapping two lines here without the matching swap there would put the rank into
        // run_type, for example.
        dest.writeString(this.title);
        dest.writeString(this.run_type);
        dest.writeString(this.rank);
        dest.writeString(this.status);
        dest.writeString(this.costtime);
        dest.writeString(this.point_status);
        dest.writeString(this.total_score);
        dest.writeString(this.speed);
        dest.writeString(this.distance);
        dest.writeString(this.high);
        dest.writeString(this.calories);
        dest.writeString(this.pace);
        dest.writeString(this.steps);
        dest.writeString(this.remaintime);
        // The same flags are passed on, so the nested share info is written with the options the
        // outer call received.
        dest.writeParcelable(this.shareinfo, flags);
        // writeList stores a length followed by each element; a null list is written with length
        // -1.
        dest.writeList(this.points);
    }

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public CompetitionResultModel() {
    }

    /**
     * Called from CREATOR; reads the fields in exactly the order writeToParcel wrote them.
     */
    protected CompetitionResultModel(Parcel in) {
        this.title = in.readString();
        this.run_type = in.readString();
        this.rank = in.readString();
        this.status = in.readString();
        this.costtime = in.readString();
        this.point_status = in.readString();
        this.total_score = in.readString();
        this.speed = in.readString();
        this.distance = in.readString();
        this.high = in.readString();
        this.calories = in.readString();
        this.pace = in.readString();
        this.steps = in.readString();
        this.remaintime = in.readString();
        this.shareinfo = in.readParcelable(ShareModel.class.getClassLoader());
        // readList appends into an existing list and does not create one, so the list must exist
        // first. As a result, a null points list on the sending side arrives as an empty list, not
        // null.
        this.points = new ArrayList<PointsModel>();
        in.readList(this.points, PointsModel.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays for array reads.
     */
    public static final Parcelable.Creator<CompetitionResultModel> CREATOR = new Parcelable.Creator<CompetitionResultModel>() {
        @Override
        public CompetitionResultModel createFromParcel(Parcel source) {
            return new CompetitionResultModel(source);
        }

        @Override
        public CompetitionResultModel[] newArray(int size) {
            return new CompetitionResultModel[size];
        }
    };
}
