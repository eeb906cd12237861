/*
 * Closes the dialog whose button was clicked, whichever button it was.
 */
package com.weltevia.android.features.home

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
