/*
 * Obtains an OfflineRepository from Koin's root scope each time it runs, reaching Koin through the
 * supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.repository.OfflineRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It can be used wherever a () -> OfflineRepository is taken, such as lazy.
 */
class ParentActivityInjectOfflineRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<OfflineRepository> {

    /**
     * Invokes the function.
     */
    override fun invoke(): OfflineRepository {
        // A null qualifier targets the unqualified definition, and Koin's get fails if none
        // matches.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = OfflineRepository::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
