/*
 * Looks up a DurationManager in Koin's root scope each time it is invoked, using the component's
 * Koin container.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.DurationManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameter source are stored for reuse across calls.
 */
class ParentActivityInjectDurationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DurationManager> {

    /**
     * Invokes the function.
     */
    override fun invoke(): DurationManager {
        // Only definitions in the root scope can match, and Koin's get fails when none is
        // registered.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = DurationManager::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
