/*
 * Carries a QR scan's input and result: source, original code, object ID, media info JSON, line id
 * and a use-case code. It is Parcelable, so it can cross Android component boundaries. The parcel
 * constructor reads the fields in the same order writeToParcel writes them, and toString prints
 * every field.
 */
package com.priratix.sportschina.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Subclasses that add fields must write and read those fields themselves. CREATOR always rebuilds
 * a plain ScanModel, not the subclass.
 */
open class ScanModel : Parcelable {
    /**
     * 来源：自有扫码（object表结构体）  传 zygm_app; 第三方必传 url值
     */
    var from: String? = ""

    /**
     * 来源：自有扫码（object表objectID)  传 原始二维码; 第三方必传 技术侧定义的code码
     */
    var srcQrCode: String? = ""

    /**
     * 自有扫码（object表objectID)  传 扫码的结果
     */
    var objectID: String? = ""

    /**
     * MediaInfo对象源json
     */
    var mediaInfo: String? = ""

    /**
     * 单点扫码：该字段传任意字符均可 任务打卡流程时，该字段传 lineid，没有则传-1
     */
    var lineid: String? = ""

    /**
     * 二维码扫码场景：0、基础扫码。1、扫码后需要返回给业务方 2、任务打卡内扫码
     */
    var useType = 0

    override fun toString(): String {
        return "ScanModel(from=$from, srcQrCode=$srcQrCode, objectID=$objectID, mediaInfo=$mediaInfo, lineid=$lineid, useType=$useType)"
    }

    constructor()
    /**
     * The strings start as "", but a null written to the parcel comes back as null, so these
     * fields may be null after unparceling.
     */
    protected constructor(`in`: Parcel) {
        from = `in`.readString()
        srcQrCode = `in`.readString()
        objectID = `in`.readString()
        mediaInfo = `in`.readString()
        lineid = `in`.readString()
        useType = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from)
        dest.writeString(srcQrCode)
        dest.writeString(objectID)
        dest.writeString(mediaInfo)
        dest.writeString(lineid)
        dest.writeInt(useType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanModel> = object : Parcelable.Creator<ScanModel> {
            override fun createFromParcel(source: Parcel): ScanModel {
                return ScanModel(source)
            }

            override fun newArray(size: Int): Array<ScanModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
