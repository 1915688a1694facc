/*
 * Pairs a display text with a routing string (see the field comments) and makes the pair
 * Parcelable. writeToParcel writes text then schema, the Parcel constructor reads them back in
 * that same order, and CREATOR exposes that constructor to Android.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMsgSchemaBean implements Parcelable {
    public String text;//显示的名字
    public String schema;//路由

    public IMsgSchemaBean(String text, String schema) {
        this.text = text;
        this.schema = schema;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.schema);
    }

    /**
     * Must read text before schema, mirroring writeToParcel; swapping them would quietly exchange
     * the two values.
     */
    protected IMsgSchemaBean(Parcel in) {
        this.text = in.readString();
        this.schema = in.readString();
    }

    public static final Creator<IMsgSchemaBean> CREATOR = new Creator<IMsgSchemaBean>() {
        @Override
        public IMsgSchemaBean createFromParcel(Parcel source) {
            return new IMsgSchemaBean(source);
        }

        @Override
        public IMsgSchemaBean[] newArray(int size) {
            return new IMsgSchemaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
