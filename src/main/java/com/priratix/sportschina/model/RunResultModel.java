/*
 * Holds the outcome of a run for display: a title, type and status, score and rank, several
 * measurements kept as strings, an optional gift info model, and a list of PointsBean entries.
 * Every field has a getter and setter. The object travels between components as a Parcelable whose
 * write and read methods walk fourteen strings, then the gift object, then the point list, in one
 * shared order.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RunResultModel implements Parcelable{

    private String title;
    private String run_type;
    private String status;
    /**
     * Numeric-looking values such as total_score, speed, distance and steps are kept as text, so
     * any arithmetic needs a parse step that can fail on empty or non-numeric values.
     */
    private String total_score;
    private String rank;
    private String point_status;
    private String remaintime;
    private String speed;
    private String distance;
    private String calories;
    private String costtime;
    private String high;
    private String pace;
    private String steps;
    /**
     * Nested Parcelable that may be null; writeParcelable records null as a marker.
     */
    private GiftInfoModel giftinfo;
    /**
     * Parceled as a typed list, so each element is written through PointsBean's own writeToParcel
     * and rebuilt through PointsBean.CREATOR.
     */
    private List<PointsBean> points;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPoint_status() {
        return point_status;
    }

    public void setPoint_status(String point_status) {
        this.point_status = point_status;
    }

    public String getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(String remaintime) {
        this.remaintime = remaintime;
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

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCosttime() {
        return costtime;
    }

    public void setCosttime(String costtime) {
        this.costtime = costtime;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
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

    public GiftInfoModel getGiftinfo() {
        return giftinfo;
    }

    public void setGiftinfo(GiftInfoModel giftinfo) {
        this.giftinfo = giftinfo;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.run_type);
        dest.writeString(this.status);
        dest.writeString(this.total_score);
        dest.writeString(this.rank);
        dest.writeString(this.point_status);
        dest.writeString(this.remaintime);
        dest.writeString(this.speed);
        dest.writeString(this.distance);
        dest.writeString(this.calories);
        dest.writeString(this.costtime);
        dest.writeString(this.high);
        dest.writeString(this.pace);
        dest.writeString(this.steps);
        // The gift object goes after the fourteen strings and before the list, and the constructor
        // reads it from the same slot.
        dest.writeParcelable(this.giftinfo, flags);
        // A null list is written as size -1 and comes back from createTypedArrayList as null,
        // while an empty list comes back as a new empty ArrayList.
        dest.writeTypedList(this.points);
    }

    public RunResultModel() {
    }

    /**
     * Must mirror writeToParcel exactly; adding a field means inserting its write and its read at
     * the same position in both methods.
     */
    protected RunResultModel(Parcel in) {
        this.title = in.readString();
        this.run_type = in.readString();
        this.status = in.readString();
        this.total_score = in.readString();
        this.rank = in.readString();
        this.point_status = in.readString();
        this.remaintime = in.readString();
        this.speed = in.readString();
        this.distance = in.readString();
        this.calories = in.readString();
        this.costtime = in.readString();
        this.high = in.readString();
        this.pace = in.readString();
        this.steps = in.readString();
        // GiftInfoModel's class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.giftinfo = in.readParcelable(GiftInfoModel.class.getClassLoader());
        this.points = in.createTypedArrayList(PointsBean.CREATOR);
    }

    public static final Parcelable.Creator<RunResultModel> CREATOR = new Parcelable.Creator<RunResultModel>() {
        @Override
        public RunResultModel createFromParcel(Parcel source) {
            return new RunResultModel(source);
        }

        @Override
        public RunResultModel[] newArray(int size) {
            return new RunResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
