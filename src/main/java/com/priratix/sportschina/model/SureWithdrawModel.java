/*
 * Bundles the four strings of a withdrawal request (channel, account, uid and sum) so they can
 * pass through an Android Parcel. The public constructor fills them directly, and the protected
 * Parcel constructor, which CREATOR calls, rebuilds them from a parcel.
 */
package com.priratix.sportschina.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SureWithdrawModel implements Parcelable {
    public String channel;
    public String account;
    public String uid;
    public String sum;

    public SureWithdrawModel(String channel,String account,String uid,String sum){
        this.channel = channel;
        this.account = account;
        this.uid = uid;
        this.sum = sum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: channel, account,
        // uid, sum. A new field has to go in at the same place in both methods.
        dest.writeString(this.channel);
        dest.writeString(this.account);
        dest.writeString(this.uid);
        dest.writeString(this.sum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SureWithdrawModel(Parcel in) {
        this.channel = in.readString();
        this.account = in.readString();
        this.uid = in.readString();
        this.sum = in.readString();
    }

    public static final Parcelable.Creator<SureWithdrawModel> CREATOR = new Parcelable.Creator<SureWithdrawModel>() {
        @Override
        public SureWithdrawModel createFromParcel(Parcel source) {
            return new SureWithdrawModel(source);
        }

        @Override
        public SureWithdrawModel[] newArray(int size) {
            return new SureWithdrawModel[size];
        }
    };
}
