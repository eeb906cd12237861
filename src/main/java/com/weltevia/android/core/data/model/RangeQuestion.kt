/*
 * Holds one range question's settings and copies them to and from an Android Parcel. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them. Nullable Boolean, Int
 * and VisualGuideMove values are written as a presence int (1 or 0), followed by the value only
 * when it is 1. CREATOR rebuilds instances through that constructor.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a question where the user selects from a numeric range.
 * Allows users to choose a value within min/max bounds.
 */
data class RangeQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?,
    val min: Int,
    val max: Int,
    val default: Int,
    val unit: String?,
    val previouslySubmittedAnswer: Int?,
    val move: VisualGuideMove?,
    val moveCTA: String?
) : BaseQuestion, Parcelable {

    /**
     * True only when a prior answer exists; an answer of 0 still counts, because only null is
     * checked.
     */
    override fun hasPreviousAnswer(): Boolean {
        return previouslySubmittedAnswer != null
    }

    /**
     * Reads fields in writeToParcel's order, so any change to one side must be made on the other.
     * The !! reads match id, paramKey and text, which are non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) VisualGuideMove.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(paramKey)
        dest.writeString(text)
        dest.writeString(note)
        dest.writeInt((if (isSkippable) 1 else 0))
        dest.writeString(nextQuestionId)
        // A nullable Boolean takes two ints when present and one when absent. For example, false
        // writes 1, 0; true writes 1, 1; null writes only 0.
        when {
            startQuestionnaireFlow != null -> {
                dest.writeInt(1)
                dest.writeInt((if (startQuestionnaireFlow!!) 1 else 0))
            }
            else -> {
                dest.writeInt(0)
            }
        }
        when {
            hideIfAnswered != null -> {
                dest.writeInt(1)
                dest.writeInt((if (hideIfAnswered!!) 1 else 0))
            }
            else -> {
                dest.writeInt(0)
            }
        }
        dest.writeString(headerImage)
        dest.writeInt(min)
        dest.writeInt(max)
        dest.writeInt(default)
        dest.writeString(unit)
        when {
            // Because of the presence flag, an answer of 0 writes 1, 0 and reads back as 0 rather
            // than null.
            previouslySubmittedAnswer != null -> {
                dest.writeInt(1)
                dest.writeInt(previouslySubmittedAnswer!!)
            }
            else -> {
                dest.writeInt(0)
            }
        }
        when {
            move != null -> {
                dest.writeInt(1)
                // The nested move is written inline right after its flag, and the constructor
                // reads it back at the same position with VisualGuideMove.CREATOR.
                move!!.writeToParcel(dest, 0)
            }
            else -> {
                dest.writeInt(0)
            }
        }
        dest.writeString(moveCTA)
    }


    /**
     * Returns 0 because no special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RangeQuestion> = object : Parcelable.Creator<RangeQuestion> {
            override fun createFromParcel(parcel: Parcel): RangeQuestion {
                return RangeQuestion(parcel)
            }

            override fun newArray(size: Int): Array<RangeQuestion?> {
                return arrayOfNulls(size)
            }

        }
    }
}
