/*
 * Supplies a BadgeManager by querying Koin's root scope each time invoke runs, reaching Koin
 * through the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.BadgeManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It implements Function0, so it can stand in for a () -> BadgeManager lambda.
 */
class ParentActivityInjectBadgeManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<BadgeManager> {

    /**
     * Invokes the function.
     */
    override fun invoke(): BadgeManager {
        // Definitions that live only in non-root scopes are not seen here.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = BadgeManager::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
