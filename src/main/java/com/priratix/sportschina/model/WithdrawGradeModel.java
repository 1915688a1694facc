/*
 * Holds one withdrawal amount option and its selected flag, and can be passed between Android
 * components as a Parcelable.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现金额等级
 */
public class WithdrawGradeModel implements Parcelable {

    public String moneyGrade; // 金额等级
    public boolean selected; // 选中状态

    public WithdrawGradeModel(String moneyGrade) {
        this.moneyGrade = moneyGrade;
    }

    protected WithdrawGradeModel(Parcel in) {
        moneyGrade = in.readString();
        // Fields are read in the same order writeToParcel writes them: the string first, then one
        // byte in which any nonzero value means selected.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moneyGrade);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR field, which the
     * Parcelable contract requires.
     */
    public static final Creator<WithdrawGradeModel> CREATOR = new Creator<WithdrawGradeModel>() {
        @Override
        public WithdrawGradeModel createFromParcel(Parcel in) {
            return new WithdrawGradeModel(in);
        }

        @Override
        public WithdrawGradeModel[] newArray(int size) {
            return new WithdrawGradeModel[size];
        }
    };
}
