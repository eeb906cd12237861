/*
 * Adds toasts, snackbars, URL opening, title and status-bar control, and CtaAction navigation on
 * top of the workout-card callbacks.
 */
package com.weltevia.android.listener

import android.view.View
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.WorkoutClass

/**
 * What a screen's fragments and cards ask of the activity that hosts them.
 */
interface ParentActivityActions : OnWorkoutClickListener {
    val isMusicServiceRunning: Boolean
    fun shouldGoOffline(): Boolean
    fun shouldShowNamePrompt(): Boolean
    fun onStartClassClick(cls: WorkoutClass)
    /**
     * showShare defaults to false, so callers can pass just the URL.
     */
    fun openUrl(url: String, showShare: Boolean = false)
    fun showToast(img: Int, txt: String, showTabbar: Boolean)
    /**
     * The toast overloads take either a string resource id or literal text.
     */
    fun showToastError(txt: Int)
    fun showToastSuccess(txt: Int)
    fun showToastError(txt: String)
    fun showToastSuccess(txt: String)
    fun showRetrySnackBar(onRetry: () -> Unit)
    /**
     * The action may be null.
     */
    fun goNext(action: CtaAction?)
    fun setActionbarTitle(title: String)
    fun updateStatusBarColor(rootView: View, isLightTheme: Boolean)
}
