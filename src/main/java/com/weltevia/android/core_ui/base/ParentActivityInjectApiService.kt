/*
 * Fetches an ApiService from the Koin root scope every time it is invoked, through the component's
 * Koin instance.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.ApiService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It can be used directly as a () -> ApiService, for example as a lazy initializer.
 */
class ParentActivityInjectApiService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ApiService> {

    /**
     * Invokes the function.
     */
    override fun invoke(): ApiService {
        // When parameters are non-null, they are handed to the matching definition.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = ApiService::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
