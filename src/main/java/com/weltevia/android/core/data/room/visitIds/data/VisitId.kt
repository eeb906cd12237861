/*
 * Room entity with one visit identifier per row, keyed by the string itself.
 */
package com.weltevia.android.core.data.room.visitIds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class VisitId(@PrimaryKey var id: String)
