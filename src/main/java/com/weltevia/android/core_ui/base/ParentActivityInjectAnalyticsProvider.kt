/*
 * Resolves an AnalyticsProvider from Koin's root scope on each call, using the Koin instance
 * reached through the supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.analytics.AnalyticsProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Because it is a Function0, an instance can fill any () -> AnalyticsProvider slot, such as lazy.
 */
class ParentActivityInjectAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsProvider> {

    /**
     * Invokes the function.
     */
    override fun invoke(): AnalyticsProvider {
        // Only root-scope definitions are searched, and a null qualifier picks the unqualified
        // one.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = AnalyticsProvider::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
