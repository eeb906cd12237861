/*
 * Handles the server's reply to a rename: a non-empty errorMessage on the returned list is toasted
 * and the modal stays open; otherwise the new name is returned under NEW_LIST_NAME with RESULT_OK
 * and the activity closes.
 */
package com.weltevia.android.features.library

import android.app.Activity

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.util.Strings

import io.reactivex.functions.Consumer

internal class RenameListConsumer(private val name: String, private val activity: ActionModalLibraryActivity) : Consumer<SavedList> {

    override fun accept(list: SavedList) {
        if (Strings.notEmpty(list.errorMessage)) {
            activity.showToast(list.errorMessage!!, false)
        } else {
            val data = activity.resultIntent.putExtra("NEW_LIST_NAME", name)

            activity.setResult(Activity.RESULT_OK, data)
            activity.close()
        }
    }
}
