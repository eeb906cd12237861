/*
 * Handles the result of a saved-list operation: a non-empty error message is shown as a toast and
 * nothing is saved; otherwise a copy of the activity's currentSavedList is stored offline for the
 * workout and the activity finishes through done().
 */
package com.weltevia.android.features.library

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Strings

import io.reactivex.functions.Consumer

import java.util.ArrayList

internal class OnItemClickedFirstConsumer(private val workout: WorkoutClass, private val activity: ActionModalLibraryActivity, private val item: SavedList) : Consumer<SavedListOp> {

    override fun accept(op: SavedListOp) {
        val (_, error) = op
        if (Strings.notEmpty(error.errorMessage)) {
            activity.showToast(error.errorMessage!!, false)
        } else {
            activity.offlineRepository.updateSavedList(workout, ArrayList(activity.currentSavedList))
            activity.done()
        }
    }

}
