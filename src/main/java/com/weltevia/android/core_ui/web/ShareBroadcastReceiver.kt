package com.weltevia.android.core_ui.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weltevia.android.core_ui.R

/**
 * Receives the Custom Tab's share button (the tab passes the page's URL as the intent data) and
 * opens the system share sheet with that URL.
 */
class ShareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val url = intent.dataString ?: return
        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.share))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
