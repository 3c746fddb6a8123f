/*
 * Holds the card list response: cards, status flags and two string-to-string warning maps, with
 * Parcelable support. Writing puts each collection as a count followed by its entries, and the
 * Creator reads the same counts in the same order to rebuild them, so the two methods must change
 * together.
 */
package com.dorlafen.ftmobile.networking.stores.rcc

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.collections.emptyList

data class RemoteControlCardsResponse(
    val cardList: List<RemoteCreditCard> = emptyList(),
    val flags: List<RemoteControlCardStatusFlag> = emptyList(),
    val submitWarningMap : Map<String, String> = HashMap(),
    val permanentWarningMap: Map<String, String> = HashMap()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each size comes first so the reader knows how many entries follow; an empty collection
        // writes just 0.
        parcel.writeInt(cardList.size)
        // Cards are written inline by their own writeToParcel, so reading must call
        // RemoteCreditCard.CREATOR directly rather than a nested-parcelable reader.
        cardList.forEach { it.writeToParcel(parcel, 0) }
        // this.flags names the property, since the flags parameter shadows it.
        parcel.writeInt(this.flags.size)
        this.flags.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(submitWarningMap.size)
        submitWarningMap.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        parcel.writeInt(permanentWarningMap.size)
        permanentWarningMap.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteControlCardsResponse> {
        override fun createFromParcel(parcel: Parcel): RemoteControlCardsResponse {
            val cardListCount = parcel.readInt()
            val cardList = ArrayList<RemoteCreditCard>(cardListCount)
            repeat(cardListCount) {
                cardList.add(RemoteCreditCard.CREATOR.createFromParcel(parcel))
            }
            val flagCount = parcel.readInt()
            val flags = ArrayList<RemoteControlCardStatusFlag>(flagCount)
            repeat(flagCount) {
                flags.add(RemoteControlCardStatusFlag.CREATOR.createFromParcel(parcel))
            }
            val submitWarningCount = parcel.readInt()
            // A LinkedHashMap keeps entries in the order they were read, which is the order the
            // writer iterated.
            val submitWarningMap = LinkedHashMap<String, String>(submitWarningCount)
            repeat(submitWarningCount) {
                // The key is read before the value, matching the write order; a null string
                // throws.
                submitWarningMap[parcel.readString()!!] = parcel.readString()!!
            }
            val permanentWarningCount = parcel.readInt()
            val permanentWarningMap = LinkedHashMap<String, String>(permanentWarningCount)
            repeat(permanentWarningCount) {
                permanentWarningMap[parcel.readString()!!] = parcel.readString()!!
            }
            return RemoteControlCardsResponse(
                cardList, flags, submitWarningMap, permanentWarningMap
            )
        }

        override fun newArray(size: Int): Array<RemoteControlCardsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteControlCardsResponse> = Creator()
    }
}
