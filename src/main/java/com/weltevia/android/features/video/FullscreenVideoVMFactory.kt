/*
 * Creates FullscreenVideoViewModel with the uri and analytics provider that the activity passes
 * in.
 */
package com.weltevia.android.features.video

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider

class FullscreenVideoVMFactory(
    private val uri: Uri,
    private val analyticsProvider: AnalyticsProvider
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory must only be asked for
     * FullscreenVideoViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        FullscreenVideoViewModel(uri, analyticsProvider) as T

}
