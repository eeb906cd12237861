/*
 * Returns AppSettings from Koin's root scope on each invocation, going through the Koin container
 * of the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.AppSettings
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameters are held unchanged and reused on every call.
 */
class ParentActivityInjectAppSettings(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppSettings> {

    /**
     * Invokes the function.
     */
    override fun invoke(): AppSettings {
        // Koin's get fails if the root scope has no matching AppSettings definition.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = AppSettings::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
