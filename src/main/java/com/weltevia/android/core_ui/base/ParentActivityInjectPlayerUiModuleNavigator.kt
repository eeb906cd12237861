/*
 * Resolves a PlayerUiModuleNavigator from the Koin root scope on every invocation, using the Koin
 * instance reached from the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.module.PlayerUiModuleNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameter source are kept for each later lookup.
 */
class ParentActivityInjectPlayerUiModuleNavigator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PlayerUiModuleNavigator> {

    /**
     * Invokes the function.
     */
    override fun invoke(): PlayerUiModuleNavigator {
        // Only root-scope definitions are searched, and parameters, when present, go to the
        // definition.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = PlayerUiModuleNavigator::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
