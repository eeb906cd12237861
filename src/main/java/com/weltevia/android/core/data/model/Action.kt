/*
 * A Parcelable pairing of an action type with the workout id it targets.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Action(val type: ActionType, val workoutId: String) :
    Parcelable
