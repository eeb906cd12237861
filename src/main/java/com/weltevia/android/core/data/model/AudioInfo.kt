/*
 * Bundles a list of AudioObject entries with a CloudfrontResourceAccess and makes the pair
 * Parcelable. The list is written as its size followed by each item, then the access object.
 * Reading mirrors that order, so both sides must change together.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class AudioInfo(
    val files: List<AudioObject>,
    val cloudfrontResourceAccess: CloudfrontResourceAccess
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioInfo> = object : Parcelable.Creator<AudioInfo> {
            override fun createFromParcel(parcel: Parcel): AudioInfo {
                return with(parcel) {
                    return AudioInfo(
                        MutableList(readInt()) {
                            AudioObject.CREATOR.createFromParcel(this)
                        },
                        cloudfrontResourceAccess = CloudfrontResourceAccess.CREATOR.createFromParcel(
                            this
                        )
                    )
                }
            }

            override fun newArray(size: Int): Array<out AudioInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(files.size)
            files.forEach { it.writeToParcel(this, 0) }
            cloudfrontResourceAccess.writeToParcel(this, 0)
        }
    }
}
