/*
 * Holds one notification and flattens it into an Android Parcel and back. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel reads them back in that same order, so any
 * added or reordered field must change both sides together.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.CtaAction

data class Notification(
    var id: String,
    var timestamp: String? = null,
    var title: String? = null,
    var type: String? = null,
    var icon: String? = null,
    var body: String? = null,
    var action: CtaAction? = null,
    var seen: Boolean = false,
    var read: Boolean = false,
    var loggingContext: HashMap<String, String>? = null
) : Parcelable {
    /**
     * No-argument constructor: empty id, every other field at its default.
     */
    constructor() : this("")

    class Creator : Parcelable.Creator<Notification> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Arguments are read by position and must match writeToParcel: six strings, the action
            // flag, seen, read, then the map flag.
            Notification(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                takeIf { readInt() != 0 }?.run { CtaAction.CREATOR.createFromParcel(source) },
                readInt() != 0,
                readInt() != 0,
                takeIf { readInt() != 0 }?.let {
                    // The entry count is read only after a nonzero presence flag, then that many
                    // key and value pairs; flag 1 and count 2 read four strings.
                    readInt().let { count ->
                        HashMap<String, String>(count).apply {
                            for (i in 0 until count) {
                                put(readString(), readString())
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Notification>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(timestamp)
            writeString(title)
            writeString(type)
            writeString(icon)
            writeString(body)
            // A 1 marker comes before a present action and a lone 0 stands for null, which the
            // reader's takeIf check depends on.
            action?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: run {
                writeInt(0)
            }

            writeInt(if (seen) 1 else 0)
            writeInt(if (read) 1 else 0)

            // A null map writes only 0, while an empty map writes 1 then size 0, so the two stay
            // distinct after reading.
            loggingContext?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { entry ->
                    writeString(entry.key)
                    writeString(entry.value)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }
}
