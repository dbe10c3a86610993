/*
 * Holds a scan result that Gson fills from the JSON keys named in @SerializedName, and lets it
 * pass between Android components as a Parcelable. The outer model writes its strings in a fixed
 * order, then a presence flag and a size for its Item list, and each Item hands its optional
 * Location to Location.writeToParcel. Every nullable Int or nested object is preceded by an Int
 * flag, 0 for null and 1 for present. Each CREATOR reads fields back in exactly the order they
 * were written.
 */
package com.garrilix.common.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ToolScanResultModel(
    @SerializedName("record_id")
    var record_id :String? = "",
    @SerializedName("text")
    var text :String? = "",
    @SerializedName("list")
    var list :MutableList<Item>? = null,
    @SerializedName("img_url")
    var image_url :String? = "",
    @SerializedName("count")
    var count :String? = "",
    var type :Int? = 0
): Parcelable {

    data class Item(
        @SerializedName("name")
        var name :String? = "",
        @SerializedName("probability")
        var probability :String? = "",
        @SerializedName("calorie")
        var calorie :String? = "",
        @SerializedName("location")
        var location : Location? = null,
        @SerializedName("baike_url")
        var baike_url :String? = "",
    ): Parcelable {

        /**
         * Field order here must match the constructor argument order in createFromParcel, because
         * reordering either side shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(probability)
            parcel.writeString(calorie)
            val location = this.location
            if (location == null) {
                parcel.writeInt(0)
            } else {
                // Flag 1 tells createFromParcel to read a Location inline right after it; no
                // length is written, so the whole Location must be read before baike_url.
                parcel.writeInt(1)
                location.writeToParcel(parcel, flags)
            }
            parcel.writeString(baike_url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            /**
             * Arguments are evaluated left to right, so the location flag is consumed before
             * Location.createFromParcel reads the nested values.
             */
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Location.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Location(
        @SerializedName("width")
        var width :Int? = 0,
        @SerializedName("height")
        var height :Int? = 0,
        @SerializedName("top")
        var top :Int? = 0,
        @SerializedName("left")
        var left :Int? = 0,
    ): Parcelable {

        /**
         * When all four fields are set this writes 8 Ints, for example width 100 becomes 1 then
         * 100; a null field writes only a 0, so records vary in length.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each value is written as a presence flag followed by the value itself
            val width = this.width
            if (width == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(width)
            }
            val height = this.height
            if (height == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(height)
            }
            val top = this.top
            if (top == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(top)
            }
            val left = this.left
            if (left == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(left)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // Each argument reads a flag and then reads the value only when the flag is
                // non-zero, which keeps width, height, top and left aligned with the writer.
                return Location(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(record_id)
        parcel.writeString(text)
        // Copied into a local so the null check and smart cast hold even though list is a var.
        val list = this.list
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the entries so the reader knows how many flag and item records
            // follow; an empty list writes 1 then 0 and nothing more.
            parcel.writeInt(list.size)
            // Entries may be null when the list was filled by Gson
            val items: List<Item?> = list
            for (item in items) {
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(image_url)
        parcel.writeString(count)
        // Written last, after count, and read back last in createFromParcel.
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolScanResultModel> {
        override fun createFromParcel(parcel: Parcel): ToolScanResultModel {
            val recordId = parcel.readString()
            val text = parcel.readString()
            // Elements are typed as nullable because the writer may have stored null entries with
            // flag 0.
            val list: ArrayList<Item?>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // Capacity comes from the stored size; for a size of 3 the loop then reads 3 flag
                // and Item pairs.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(if (parcel.readInt() == 0) null else Item.createFromParcel(parcel))
                }
            }
            val imageUrl = parcel.readString()
            val count = parcel.readString()
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            // The cast changes only the static type, so any null entries read back stay in the
            // list.
            @Suppress("UNCHECKED_CAST")
            return ToolScanResultModel(recordId, text, list as MutableList<Item>?, imageUrl, count, type)
        }

        override fun newArray(size: Int): Array<ToolScanResultModel?> {
            return arrayOfNulls(size)
        }
    }

}
