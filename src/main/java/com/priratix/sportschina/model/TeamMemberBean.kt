/*
 * Carries one team member's id, avatar, nickname, leader flag and status as a Parcelable, using
 * the same positional scheme as TeamInfoBean: three strings then two ints, written and read in
 * identical order.
 */
package com.priratix.sportschina.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 队员.
 */
class TeamMemberBean() : Parcelable {
    var uid:String? = null//id.
    var headface:String? = null//头像.
    var nick:String? = null//昵称.
    var leader:Int = 0//是否队长. 1:是;0:否.
    var status:Int = 0

    /**
     * The order must mirror writeToParcel exactly, since Parcel values carry no field names.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readString()
        headface = parcel.readString()
        nick = parcel.readString()
        leader = parcel.readInt()
        status = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(headface)
        parcel.writeString(nick)
        parcel.writeInt(leader)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamMemberBean> {
        override fun createFromParcel(parcel: Parcel): TeamMemberBean {
            return TeamMemberBean(parcel)
        }

        override fun newArray(size: Int): Array<TeamMemberBean?> {
            return arrayOfNulls(size)
        }
    }



}
