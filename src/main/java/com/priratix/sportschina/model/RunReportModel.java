/*
 * Carries a finished run's report: an int fid and a nested ResultReportBean with run type, play
 * mode, total time, experience and score counts. Both the outer model and the nested bean are
 * Parcelable. The outer writeToParcel hands the bean to writeParcelable, and the outer Parcel
 * constructor rebuilds it through the bean's own CREATOR.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RunReportModel implements Parcelable {

    public int fid;
    public ResultReportBean result_report;


    /**
     * Static nested class, so it can be created and parceled without an outer RunReportModel
     * instance.
     */
    public static class ResultReportBean implements Parcelable {
        public String run_type;
        public String play_mode;
        public String total_time;
        public int basic_exp;
        public int score;
        public int exp;
        public int hint_score;

        public ResultReportBean() {
        }

        /**
         * Reads three strings then four ints, the exact sequence writeToParcel below emits.
         */
        protected ResultReportBean(Parcel in) {
            this.run_type = in.readString();
            this.play_mode = in.readString();
            this.total_time = in.readString();
            this.basic_exp = in.readInt();
            this.score = in.readInt();
            this.exp = in.readInt();
            this.hint_score = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.run_type);
            dest.writeString(this.play_mode);
            dest.writeString(this.total_time);
            dest.writeInt(this.basic_exp);
            dest.writeInt(this.score);
            dest.writeInt(this.exp);
            dest.writeInt(this.hint_score);
        }

        public static final Creator<ResultReportBean> CREATOR = new Creator<ResultReportBean>() {
            @Override
            public ResultReportBean createFromParcel(Parcel source) {
                return new ResultReportBean(source);
            }

            @Override
            public ResultReportBean[] newArray(int size) {
                return new ResultReportBean[size];
            }
        };
    }

    public RunReportModel() {
    }

    protected RunReportModel(Parcel in) {
        this.fid = in.readInt();
        // Uses the bean's class loader so readParcelable can resolve the class name written by
        // writeParcelable; a null result_report round-trips as null.
        this.result_report = in.readParcelable(ResultReportBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fid is written first and read first; swapping it with the nested bean would break the
        // constructor's reads.
        dest.writeInt(this.fid);
        dest.writeParcelable(this.result_report, flags);
    }

    public static final Creator<RunReportModel> CREATOR = new Creator<RunReportModel>() {
        @Override
        public RunReportModel createFromParcel(Parcel source) {
            return new RunReportModel(source);
        }

        @Override
        public RunReportModel[] newArray(int size) {
            return new RunReportModel[size];
        }
    };
}
