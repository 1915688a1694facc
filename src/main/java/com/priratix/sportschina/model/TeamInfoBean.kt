/*
 * Holds one team's identifiers, invite data, display fields, counters and member list, and lets
 * Android pass it between components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR is what the framework calls to rebuild
 * instances.
 */
package com.priratix.sportschina.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 组队信息
 */
class TeamInfoBean() : Parcelable{
    var team_id:String? = null//组队id.
    var team_id_ori:String? = null//原装组队id.
    var invite_code:String? = null//邀请码.
    var qrcode:String? = null//二维码.
    var name:String? = null//名称.
    var cover:String? = null//背景地址.
    var my_status:Int = 0
    var leader:Int = 0
    var in_team:Int = 0//是否在队伍中
    var limit_num:Int = 0
    var current_num:Int = 0 //队伍中的人数
    var member_list:List<TeamMemberBean>? = null

    /**
     * Reads must follow writeToParcel's order field by field; changing the order or adding a field
     * on only one side misaligns every later value.
     */
    constructor(parcel: Parcel) : this() {
        team_id = parcel.readString()
        team_id_ori = parcel.readString()
        invite_code = parcel.readString()
        qrcode = parcel.readString()
        name = parcel.readString()
        cover = parcel.readString()
        my_status = parcel.readInt()
        leader = parcel.readInt()
        in_team = parcel.readInt()
        limit_num = parcel.readInt()
        current_num = parcel.readInt()
        // TeamMemberBean's companion serves as the Creator; a null member_list written by
        // writeTypedList comes back as null.
        member_list = parcel.createTypedArrayList(TeamMemberBean)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(team_id)
        parcel.writeString(team_id_ori)
        parcel.writeString(invite_code)
        parcel.writeString(qrcode)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeInt(my_status)
        parcel.writeInt(leader)
        parcel.writeInt(in_team)
        parcel.writeInt(limit_num)
        parcel.writeInt(current_num)
        parcel.writeTypedList(member_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this object by the name CREATOR, so naming the companion this way
     * provides the static field Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<TeamInfoBean> {
        override fun createFromParcel(parcel: Parcel): TeamInfoBean {
            return TeamInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<TeamInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
