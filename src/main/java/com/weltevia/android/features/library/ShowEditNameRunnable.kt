/*
 * Posts ShowEditNameKeyboardRunnable to the name field's own queue, so the click and keyboard
 * happen on a later UI pass.
 */
package com.weltevia.android.features.library

import androidx.appcompat.widget.AppCompatEditText

import com.weltevia.android.legacy_core.R

internal class ShowEditNameRunnable(val activity: ActionModalLibraryActivity) : Runnable {

    override fun run() {
        activity.findViewById<AppCompatEditText>(R.id.library_create_edittext).post(ShowEditNameKeyboardRunnable(this))
    }

}
