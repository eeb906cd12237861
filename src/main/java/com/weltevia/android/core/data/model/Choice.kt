/*
 * Models a selectable choice with optional icon, text, action and logging context, and flattens it
 * to and from a Parcel. writeToParcel and Creator.createFromParcel must walk the fields in the
 * same order: icon URL, text, an action flag plus the action, a map flag plus size and key-value
 * pairs, then selected. Changing one side alone misaligns every later read.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

class Choice(val iconUrl: String? = null,
             val text: String? = null,
             val action: CtaAction? = null,
             val loggingContext: HashMap<String, String>?,
             var selected: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(iconUrl)
            writeString(text)
            // A leading 1 or 0 tells the reader whether the action's own parcel data follows.
            if (action != null) {
                writeInt(1)
                action.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            // Written as flag, count, then alternating keys and values; two entries give 1, 2, k1,
            // v1, k2, v2.
            if (loggingContext != null) {
                writeInt(1)
                val size = loggingContext.size
                writeInt(size)
                for ((key, value) in loggingContext) {
                    writeString(key)
                    writeString(value)
                }

            } else {
                writeInt(0)
            }
            writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Choice> = Creator()
    }

    @Suppress("DEPRECATION")
    class Creator : Parcelable.Creator<Choice> {

        override fun createFromParcel(`in`: Parcel): Choice {
            val iconUrl = `in`.readString()
            val text = `in`.readString()
            val action = if (`in`.readInt() != 0) CtaAction.CREATOR.createFromParcel(`in`) else null
            var loggingExtras: HashMap<String, String>? = null
            if(`in`.readInt() != 0) {
                val hashMapSize = `in`.readInt()
                loggingExtras = HashMap(hashMapSize)
                var i = hashMapSize
                // Counts down from the written size, reading a key then a value per pass; a size
                // of 0 gives an empty map, not null.
                while (i != 0) {
                    loggingExtras[`in`.readString()] = `in`.readString()
                    i--
                }
            }

            val selected = `in`.readInt() != 0

            return Choice(iconUrl, text, action, loggingExtras, selected)
        }

        override fun newArray(size: Int) = arrayOfNulls<Choice>(size)
    }
}
