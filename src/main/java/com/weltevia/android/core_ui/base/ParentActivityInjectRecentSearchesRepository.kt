/*
 * Supplies a RecentSearchesRepository by querying the Koin root scope each time it is called,
 * reaching Koin through the supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.repository.RecentSearchesRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameter source are fixed here and reused unchanged.
 */
class ParentActivityInjectRecentSearchesRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<RecentSearchesRepository> {

    /**
     * Invokes the function.
     */
    override fun invoke(): RecentSearchesRepository {
        // A null qualifier picks the unqualified definition, and Koin's get fails when the root
        // scope has none.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = RecentSearchesRepository::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
