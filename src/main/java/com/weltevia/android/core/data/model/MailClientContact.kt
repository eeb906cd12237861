/*
 * Describes a mail recipient with an optional name, email and icon, a mutable selection flag and a
 * recipient type. It moves these through a Parcel. writeToParcel stores the three strings, then
 * the flag as 1 or 0, then the enum by its name. The parcel constructor must read them in that
 * same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class MailClientContact(
    val name: String? = null,
    val email: String? = null,
    val icon: String? = null,
    var selected: Boolean = false,
    var type: TypeRecipient = TypeRecipient.STANDARD
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        TypeRecipient.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(icon)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailClientContact> = object : Parcelable.Creator<MailClientContact> {
            override fun createFromParcel(parcel: Parcel): MailClientContact {
                return MailClientContact(parcel)
            }

            override fun newArray(size: Int): Array<MailClientContact?> {
                return arrayOfNulls(size)
            }
        }

        enum class TypeRecipient {
            TO, STANDARD, ADD
        }
    }
}
