/*
 * Resolves a ViewModelProvider.Factory from Koin's root scope on each call, reaching Koin through
 * the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It fits any () -> ViewModelProvider.Factory slot, such as lazy.
 */
class ParentActivityInjectViewModelProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModelProvider.Factory> {

    /**
     * Invokes the function.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // A qualifier can tell apart Factory definitions registered under different names, and
        // null selects the unqualified one.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = ViewModelProvider.Factory::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
