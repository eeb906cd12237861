/*
 * Fetches an ExperimentService from Koin's root scope on each call, through the Koin instance of
 * the supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.ExperimentService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It acts as a () -> ExperimentService, so it can back a lazy property.
 */
class ParentActivityInjectExperimentService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ExperimentService> {

    /**
     * Invokes the function.
     */
    override fun invoke(): ExperimentService {
        // Parameters, if given, reach the definition, and a null qualifier means the unqualified
        // one.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = ExperimentService::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
