/*
 * Describes a label or button: its text, background and text colours, a link, a grey-out status, a
 * style and a tag. It implements Parcelable so it can be passed in Android bundles and intents.
 * The parcel constructor and writeToParcel must keep the same field order.
 */
package com.priratix.sportschina.model

import android.os.Parcel
import android.os.Parcelable

class FlagModel : Parcelable {
    /**
     * 文案
     */
    var txt: String? = null

    /**
     * 底色值
     */
    var b_c: String? = null

    /**
     * 字体色值 text_color
     */
    var t_c: String? = null

    var schema: String? = null

    /**
     * 置灰状态  0开启  1关闭
     */
    var status = 0

    /**
     * 0 底色  1透明底色边框
     */
    var style = 0

    /**
     * 短链动态标签
     */
    var tag: String? = null

    constructor() {}
    constructor(text: String) {
        txt = text
    }

    /**
     * Reads four strings, then two ints, then tag, exactly as writeToParcel writes them.
     * Reordering one side without the other shifts every later field.
     */
    protected constructor(`in`: Parcel) {
        txt = `in`.readString()
        b_c = `in`.readString()
        t_c = `in`.readString()
        schema = `in`.readString()
        status = `in`.readInt()
        style = `in`.readInt()
        tag = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(txt)
        dest.writeString(b_c)
        dest.writeString(t_c)
        dest.writeString(schema)
        dest.writeInt(status)
        dest.writeInt(style)
        dest.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagModel> = object : Parcelable.Creator<FlagModel> {
            override fun createFromParcel(source: Parcel): FlagModel {
                return FlagModel(source)
            }

            override fun newArray(size: Int): Array<FlagModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
