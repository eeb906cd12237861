/*
 * Fetches a SessionManager from Koin's root scope on each invocation, going through the given
 * component's Koin instance.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.SessionManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It can be used as a () -> SessionManager, so it can serve as a lazy initializer.
 */
class ParentActivityInjectSessionManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SessionManager> {

    /**
     * Invokes the function.
     */
    override fun invoke(): SessionManager {
        // Definitions held only in non-root scopes are not visible to this lookup.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = SessionManager::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
