/*
 * Holds a loading tip (title, content, platform) that can travel through an Android Parcel using
 * LoadingTipsCreator.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 小贴士
 */
data class LoadingTips(
        /** 文字标题  */
        var title:String?,
        /** 文字内容  */
        var content:String?,
        /** 平台  */
        var platform:String?
) :Parcelable,INoProguard{
    /**
     * Reads the three strings in the order writeToParcel writes them, and a null string written
     * there reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LoadingTipsCreator()
    }

}
