/*
 * Builds a VideoGuideViewModel around the given context.
 */
package com.weltevia.android.features.visualguidesplayer

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoGuideViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Returns that model whatever modelClass names.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        VideoGuideViewModel(context) as T
}
