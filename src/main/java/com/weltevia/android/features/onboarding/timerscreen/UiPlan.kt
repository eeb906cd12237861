/*
 * Wraps a timer plan with its list position and cell selection state as one row item for the
 * renderer adapter, and makes it parcelable. The secondary constructor reads the plan, the
 * position int and the selection state in the same order writeToParcel writes them. CREATOR hands
 * each read to that constructor.
 */
package com.weltevia.android.features.onboarding.timerscreen

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.CellSelectedState
import com.weltevia.android.core.data.model.ModularTimed
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class UiPlan(val timerPlan: ModularTimed.TimerPlan, val position: Int, val cellSelectedState: CellSelectedState) :
    ViewModel, Parcelable {

    /**
     * The reads must stay in the same order as the writes below. The !! turns a null plan or state
     * into an exception.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ModularTimed.TimerPlan>(UiPlan::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readParcelable<CellSelectedState>(UiPlan::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(timerPlan, flags)
        parcel.writeInt(position)
        parcel.writeParcelable(cellSelectedState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared as the companion object so that the Parcelable framework can find it by the name
     * CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UiPlan> {
        override fun createFromParcel(parcel: Parcel): UiPlan {
            return UiPlan(parcel)
        }

        override fun newArray(size: Int): Array<UiPlan?> {
            return arrayOfNulls(size)
        }
    }
}
