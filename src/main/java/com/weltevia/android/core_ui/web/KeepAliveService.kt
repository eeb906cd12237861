/*
 * Returns one shared companion Binder from every bind, so each client gets the same instance.
 */
package com.weltevia.android.core_ui.web

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {
    companion object {
        private val sBinder = Binder()
    }

    override fun onBind(intent: Intent): IBinder {
        return sBinder
    }
}
