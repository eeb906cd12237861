package com.weltevia.android.core.data.factory

import androidx.core.app.TaskStackBuilder

import com.weltevia.android.core.data.model.CtaAction

/**
 * Carries out a call to action: opens the screen, list or web page it names.
 */
interface CtaActionHandler {
    fun openUrl(u: String, showShare: Boolean)

    fun handleCta(action: CtaAction?)

    /**
     * The screens a deep link opens, Home first where Back should lead there.
     */
    fun handleDeeplink(ctaAction: CtaAction): TaskStackBuilder
}
