/*
 * Bundles a run's source info model with its list of OrunPointModel points and offers null checks
 * before the pair is used. Only the point list crosses a parcel, so an instance rebuilt through
 * CREATOR has a null info model until setRunSourceInfoModel is called. Until then, checkSelf
 * throws on it.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.priratix.sportschina.exception.RunResourceException;

import java.util.List;

public class RunResourceBean implements Parcelable {

    private RunSourceInfoModel runSourceInfoModel;
    private List<OrunPointModel> runPointBeen;

    public RunResourceBean() {
    }

    public boolean nullRunInfo() {
        return runSourceInfoModel == null;
    }

    public boolean nullRunPoints() {
        // An empty list counts the same as a null one.
        return runPointBeen == null || runPointBeen.isEmpty();
    }

    //校验参数
    public void checkSelf() throws RunResourceException {
        // Combines both checks: a null info model, null points or zero points all raise
        // RunResourceException; otherwise it returns normally.
        if (runSourceInfoModel == null || runPointBeen == null || runPointBeen.isEmpty()) {
            throw new RunResourceException("RUN RESOURCE EXCEPTION,LINE ERROR");
        }
    }

    public RunResourceBean(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> runPointBeen) {
        this.runSourceInfoModel = runSourceInfoModel;
        this.runPointBeen = runPointBeen;
    }

    protected RunResourceBean(Parcel in) {
        // createTypedArrayList rebuilds each point with OrunPointModel.CREATOR and returns null if
        // a null list was written.
        this.runPointBeen = in.createTypedArrayList(OrunPointModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list's size, then each point; a null list is written as size -1.
        dest.writeTypedList(this.runPointBeen);
    }

    public RunSourceInfoModel getRunSourceInfoModel() {
        return runSourceInfoModel;
    }

    public void setRunSourceInfoModel(RunSourceInfoModel runSourceInfoModel) {
        this.runSourceInfoModel = runSourceInfoModel;
    }

    public List<OrunPointModel> getRunPointBeen() {
        return runPointBeen;
    }

    public void setRunPointBeen(List<OrunPointModel> runPointBeen) {
        this.runPointBeen = runPointBeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunResourceBean> CREATOR = new Creator<RunResourceBean>() {
        @Override
        public RunResourceBean createFromParcel(Parcel source) {
            return new RunResourceBean(source);
        }

        @Override
        public RunResourceBean[] newArray(int size) {
            return new RunResourceBean[size];
        }
    };
}
