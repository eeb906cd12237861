/*
 * Wraps a list of BreakdownItem rows as a parcelable view model. writeToParcel writes the item
 * count and then each item in order. createFromParcel reads the count and then that many items, so
 * both sides must stay in step with each other and with BreakdownItem's own field order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Breakdown(val data: List<BreakdownItem>) : ViewModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      with(dest){
          writeInt(data.size)
          // Each item is written with flags 0, whatever flags this call received.
          data.forEach { it.writeToParcel(this, 0) }
      }
    }

    companion object CREATOR : Parcelable.Creator<Breakdown> {
        override fun createFromParcel(parcel: Parcel): Breakdown {
            val size = parcel.readInt();
            val data = mutableListOf<BreakdownItem>();
            var count = size;
            while(count != 0){
                data.add(BreakdownItem.CREATOR.createFromParcel(parcel))
                count -= 1
            }
            return Breakdown(data)
        }

        override fun newArray(size: Int): Array<Breakdown?> {
            return arrayOfNulls(size)
        }
    }



}
