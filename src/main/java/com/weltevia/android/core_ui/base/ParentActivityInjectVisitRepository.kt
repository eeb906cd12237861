/*
 * Gets a VisitRepository from the Koin root scope each time it is invoked, using the Koin instance
 * of the supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.repository.VisitRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The constructor values are kept as they are and reused for every call.
 */
class ParentActivityInjectVisitRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<VisitRepository> {

    /**
     * Invokes the function.
     */
    override fun invoke(): VisitRepository {
        // Only the root scope is searched, and parameters, if non-null, reach the definition.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = VisitRepository::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
