/*
 * Describes one menu entry with a title, icon, schema and badge count, plus a nested
 * ConsoleAboutModel. It is read from JSON through Gson and passed between components as a
 * Parcelable. The constructor at the top reads the five values in the order writeToParcel writes
 * them at the bottom, so both must change together.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 首页中间的二级菜单
 */
public class ConsoleMenuModel implements Parcelable{

    protected ConsoleMenuModel(Parcel in) {
        menu = in.readString();
        icon = in.readString();
        schema = in.readString();
        // Read as an int to match writeInt; mixing a string call and an int call here would shift
        // every later field.
        badge = in.readInt();
        consoleAboutModel = in.readParcelable(ConsoleAboutModel.class.getClassLoader());
    }

    public static final Creator<ConsoleMenuModel> CREATOR = new Creator<ConsoleMenuModel>() {
        @Override
        public ConsoleMenuModel createFromParcel(Parcel source) {
            return new ConsoleMenuModel(source);
        }

        @Override
        public ConsoleMenuModel[] newArray(int size) {
            return new ConsoleMenuModel[size];
        }
    };

    /**
     * Gson fills this field from the JSON key "title", not "menu".
     */
    @SerializedName("title")
    public String menu;

    public String icon;

    public String schema;

    public int badge;

    public ConsoleAboutModel consoleAboutModel;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menu);
        dest.writeString(icon);
        dest.writeString(schema);
        dest.writeInt(badge);
        dest.writeParcelable(consoleAboutModel, flags);
    }
}
