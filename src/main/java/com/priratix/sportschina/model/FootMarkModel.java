/*
 * Records one footmark of a run on top of the coordinates from BaseLocationModel: timing values,
 * distance, pace, climb height, descriptive text, a state code, an edit flag and grouping data. It
 * moves between components as a Parcelable. writeToParcel and the Parcel constructor handle
 * twenty-four values in one fixed order, with the two inherited coordinates first. The setters
 * store values as given with no checks, and toString lists every own field but not the inherited
 * coordinates.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FootMarkModel extends BaseLocationModel implements Parcelable{

    /**
     * The long timing fields are independent: no method here derives one from another, so callers
     * keep start, current, total, suspend and over times consistent themselves.
     */
    private long start_time;
    private float total_distance;//km
    private long current_time;
    private long total_time;

    /**
     * Unlike total_distance, this value is a String, so it is written and read with the string
     * calls.
     */
    private String last_distance;

    private long last_time;
    private long suspend_time;
    private long over_time;

    private String attach;
    private String ctime;

    private String title;
    private String description;
    private String type;
    private String addr;

    private float pace;
    private float climb_height;

    /**
     * Starts at -1 rather than 0, so a new instance is in the paused code until setState is
     * called; the Parcel round trip keeps whatever value is set.
     */
    private int state = -1;//0为正常，-1 为暂停，1为结束

    /**
     * Travels through the Parcel as one byte, 1 or 0.
     */
    private boolean edit;

    /**
     * Stored as a String whichever setter is used; setId(int) converts numeric ids.
     */
    private String id;

    private String key;

    //用于标记，当多条数据（即多次结束跑步行为）重叠时，需要对跑迹分组，防止累加
    private int flag;

    // 上一个活动的时间戳
    private long preTime;

    /**
     * Runs the BaseLocationModel constructor, so the inherited coordinates start however that
     * class sets them.
     */
    public FootMarkModel(){
        super();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPreTime() {
        return preTime;
    }

    public void setPreTime(long preTime) {
        this.preTime = preTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Numeric overload: String.valueOf turns 42 into "42", so getId returns a String in both
     * cases.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getClimb_height() {
        return climb_height;
    }

    public void setClimb_height(float climb_height) {
        this.climb_height = climb_height;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public float getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(float total_distance) {
        this.total_distance = total_distance;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public String getLast_distance() {
        return last_distance;
    }

    public void setLast_distance(String last_distance) {
        this.last_distance = last_distance;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public long getSuspend_time() {
        return suspend_time;
    }

    public void setSuspend_time(long suspend_time) {
        this.suspend_time = suspend_time;
    }

    public long getOver_time() {
        return over_time;
    }

    public void setOver_time(long over_time) {
        this.over_time = over_time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited coordinates are written first, as strings, because the constructor reads
        // them with readString before any own field.
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeLong(this.start_time);
        dest.writeFloat(this.total_distance);
        dest.writeLong(this.current_time);
        dest.writeLong(this.total_time);
        dest.writeString(this.last_distance);
        dest.writeLong(this.last_time);
        dest.writeLong(this.suspend_time);
        dest.writeLong(this.over_time);
        dest.writeString(this.attach);
        dest.writeString(this.ctime);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.addr);
        dest.writeFloat(this.pace);
        dest.writeFloat(this.climb_height);
        dest.writeInt(this.state);
        // edit is encoded as a byte, 1 or 0; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeInt(this.flag);
        dest.writeLong(this.preTime);
    }

    /**
     * Reached through CREATOR. Each read consumes the next value in the Parcel, so the types must
     * match writeToParcel one for one; reading a long where a float was written would misalign
     * every later field.
     */
    protected FootMarkModel(Parcel in) {
        // Assigns the inherited fields directly, in the same position writeToParcel gave them.
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.start_time = in.readLong();
        this.total_distance = in.readFloat();
        this.current_time = in.readLong();
        this.total_time = in.readLong();
        this.last_distance = in.readString();
        this.last_time = in.readLong();
        this.suspend_time = in.readLong();
        this.over_time = in.readLong();
        this.attach = in.readString();
        this.ctime = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.addr = in.readString();
        this.pace = in.readFloat();
        this.climb_height = in.readFloat();
        this.state = in.readInt();
        this.edit = in.readByte() != 0;
        this.id = in.readString();
        this.key = in.readString();
        this.flag = in.readInt();
        this.preTime = in.readLong();
    }

    /**
     * Android finds this field by name to recreate instances; newArray gives typed arrays for
     * array reads.
     */
    public static final Parcelable.Creator<FootMarkModel> CREATOR = new Parcelable.Creator<FootMarkModel>() {
        @Override
        public FootMarkModel createFromParcel(Parcel source) {
            return new FootMarkModel(source);
        }

        @Override
        public FootMarkModel[] newArray(int size) {
            return new FootMarkModel[size];
        }
    };

    /**
     * Builds a debug string of all own fields; latitude and longitude from the base class are left
     * out.
     */
    @Override
    public String toString() {
        return "FootMarkModel{" +
                "start_time=" + start_time +
                ", total_distance=" + total_distance +
                ", current_time=" + current_time +
                ", total_time=" + total_time +
                ", last_distance=" + last_distance +
                ", last_time=" + last_time +
                ", suspend_time=" + suspend_time +
                ", over_time=" + over_time +
                ", attach='" + attach + '\'' +
                ", ctime='" + ctime + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", type='" + type + '\'' +
                ", addr='" + addr + '\'' +
                ", pace=" + pace +
                ", climb_height=" + climb_height +
                ", state=" + state +
                ", edit=" + edit +
                ", id='" + id + '\'' +
                ", key='" + key + '\'' +
                ", flag=" + flag +
                ", preTime=" + preTime +
                '}';
    }

}
