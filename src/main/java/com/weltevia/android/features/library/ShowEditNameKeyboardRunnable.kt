/*
 * Second posted step of opening the name editor: it clicks the library_create_edittext field, then
 * asks the activity to show the keyboard for it.
 */
package com.weltevia.android.features.library

import androidx.appcompat.widget.AppCompatEditText

import com.weltevia.android.legacy_core.R

internal class ShowEditNameKeyboardRunnable(private val owner: ShowEditNameRunnable) : Runnable {

    override fun run() {
        owner.activity.findViewById<AppCompatEditText>(R.id.library_create_edittext).performClick()
        owner.activity.showKeyboard(owner.activity.findViewById<AppCompatEditText>(R.id.library_create_edittext))
    }

}
