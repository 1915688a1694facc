package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一天的计步数据（本地 stepTable、/sport/api/get_health_detail）
 */
public class StepModel implements Parcelable {

    //本地库 id
    private int id;
    private int uid;
    //日期 yyyy-MM-dd
    private String today;
    private String week;
    private int step;
    //开机以来的传感器步数
    private int previousStep;
    private long time;
    //公里
    private String distance;
    //大卡
    private String calories;
    private String high;
    //0 未上传 1 已上传
    private int state;
    //当天是否有跑步数据
    private int run_data;
    private String oRunData;
    private boolean selected;

    public StepModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getPreviousStep() {
        return previousStep;
    }

    public void setPreviousStep(int previousStep) {
        this.previousStep = previousStep;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRun_data() {
        return run_data;
    }

    public void setRun_data(int run_data) {
        this.run_data = run_data;
    }

    public void setoRunData(String oRunData) {
        this.oRunData = oRunData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected StepModel(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readInt();
        this.today = in.readString();
        this.week = in.readString();
        this.step = in.readInt();
        this.previousStep = in.readInt();
        this.time = in.readLong();
        this.distance = in.readString();
        this.calories = in.readString();
        this.high = in.readString();
        this.state = in.readInt();
        this.run_data = in.readInt();
        this.oRunData = in.readString();
        this.selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeString(this.today);
        dest.writeString(this.week);
        dest.writeInt(this.step);
        dest.writeInt(this.previousStep);
        dest.writeLong(this.time);
        dest.writeString(this.distance);
        dest.writeString(this.calories);
        dest.writeString(this.high);
        dest.writeInt(this.state);
        dest.writeInt(this.run_data);
        dest.writeString(this.oRunData);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StepModel> CREATOR = new Creator<StepModel>() {
        @Override
        public StepModel createFromParcel(Parcel source) {
            return new StepModel(source);
        }

        @Override
        public StepModel[] newArray(int size) {
            return new StepModel[size];
        }
    };
}
