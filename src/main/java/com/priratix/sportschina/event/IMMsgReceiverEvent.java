/*
 * Parcelable event that holds a message string, a push type string and a PushExtraBean. The
 * protected Parcel constructor, writeToParcel and CREATOR work together so the event can be
 * written into a Parcel and rebuilt from one.
 */
package com.priratix.sportschina.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.priratix.sportschina.model.PushExtraBean;

/**
 * 收到IM消息
 */

public class IMMsgReceiverEvent implements Parcelable {
    public String msg;
    public String pushType;
    public PushExtraBean pushExtra;

    public IMMsgReceiverEvent() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them: msg, then pushType, then
     * pushExtra. Changing the order on only one side misaligns the data.
     */
    protected IMMsgReceiverEvent(Parcel in) {
        msg = in.readString();
        pushType = in.readString();
        pushExtra = in.readParcelable(PushExtraBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(pushType);
        dest.writeParcelable(pushExtra, flags);
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMMsgReceiverEvent> CREATOR = new Creator<IMMsgReceiverEvent>() {
        @Override
        public IMMsgReceiverEvent createFromParcel(Parcel in) {
            return new IMMsgReceiverEvent(in);
        }

        @Override
        public IMMsgReceiverEvent[] newArray(int size) {
            return new IMMsgReceiverEvent[size];
        }
    };
}
