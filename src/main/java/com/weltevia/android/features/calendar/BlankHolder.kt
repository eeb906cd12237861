/*
 * Holds an empty calendar cell that never gets bound, created by the items adapter for view type
 * 5.
 */
package com.weltevia.android.features.calendar

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BlankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
