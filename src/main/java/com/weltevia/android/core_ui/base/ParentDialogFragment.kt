package com.weltevia.android.core_ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.AppSettings
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * Base of the app's dialog fragments: the shared services, resolved lazily from Koin, and a
 * composite of subscriptions that lives from onCreate to onDestroy.
 */
open class ParentDialogFragment : DialogFragment() {
    val apiService: ApiService by inject()
    val analyticsProvider: AnalyticsProvider by inject()
    val appSettings: AppSettings by inject()
    val intentFactory: IntentFactory by inject()

    lateinit var disposables: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
