/*
 * One playable episode together with its drama's data, made Parcelable by hand so it can travel in
 * an Intent; FloatingWindowService reads it as "currentSimpleDrama". writeToParcel and the Parcel
 * constructor must keep the same field order and types. Booleans are stored as the ints 1 and 0,
 * the Long fields as longs, and strings as strings that may come back null.
 */
package com.telmelio.duanjuapp.playerShow.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 播放页的一集：短剧信息 + 本集信息。episodeId 为空表示这一集所在的页还没取到。
 */
data class SimpleDrama(
    val dramaId: String,
    val dramaName: String,
    val coverUrl: String,
    val dramaDescribe: String,
    var collected: Boolean,
    val episodeCount: Int,
    val dramaFreeType: Int, //0 限时全免，1 vip免费，其他 全免
    val updateStatus: Int, //1 连载中，2 已完结
    var episodeId: String? = null,
    var episodeName: String? = null,
    var episodeDescribe: String? = null,
    var m3u8PlayUrl: String? = null,
    var episodeCode: Int = 0, //集数，从 1 开始
    var liked: Boolean = false,
    var likeCount: Long = 0,
    var fileType: Int = 0,
    var episodeFreeType: Int = 0, //1 会员集
    var playPosition: Long = 0,
    val filingNumber: String? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch would shift
     * every later value. The four non-null strings fall back to "" if they read back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dramaId)
        parcel.writeString(dramaName)
        parcel.writeString(coverUrl)
        parcel.writeString(dramaDescribe)
        // A collected value of true is written as 1, and the constructor turns readInt() == 1 back
        // into true.
        parcel.writeInt(if (collected) 1 else 0)
        parcel.writeInt(episodeCount)
        parcel.writeInt(dramaFreeType)
        parcel.writeInt(updateStatus)
        parcel.writeString(episodeId)
        parcel.writeString(episodeName)
        parcel.writeString(episodeDescribe)
        parcel.writeString(m3u8PlayUrl)
        parcel.writeInt(episodeCode)
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeLong(likeCount)
        parcel.writeInt(fileType)
        parcel.writeInt(episodeFreeType)
        parcel.writeLong(playPosition)
        parcel.writeString(filingNumber)
    }

    /**
     * The parcel holds no file descriptors, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleDrama> {
            override fun createFromParcel(parcel: Parcel): SimpleDrama = SimpleDrama(parcel)
            // Returns an array of nulls; the framework fills each entry through createFromParcel.
            override fun newArray(size: Int): Array<SimpleDrama?> = arrayOfNulls(size)
        }
    }
}
