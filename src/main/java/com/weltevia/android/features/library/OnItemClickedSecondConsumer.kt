/*
 * Reacts to a saved-list operation result: when the error part carries a message it is toasted;
 * otherwise a fresh ArrayList copy of currentSavedList is saved to the offline repository for the
 * workout, then done() ends the activity.
 */
package com.weltevia.android.features.library

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Strings

import io.reactivex.functions.Consumer

import java.util.ArrayList

internal class OnItemClickedSecondConsumer(private val workout: WorkoutClass, private val activity: ActionModalLibraryActivity, private val item: SavedList) : Consumer<SavedListOp> {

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
