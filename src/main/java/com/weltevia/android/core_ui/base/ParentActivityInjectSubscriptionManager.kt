/*
 * Returns a SubscriptionManager resolved from the Koin root scope whenever it runs, through the
 * supplied component's Koin container.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.SubscriptionManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It holds the qualifier and parameter source that are passed on to every lookup.
 */
class ParentActivityInjectSubscriptionManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SubscriptionManager> {

    /**
     * Invokes the function.
     */
    override fun invoke(): SubscriptionManager {
        // No result is cached, and Koin's get fails if no matching root definition exists.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = SubscriptionManager::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
