/*
 * Returns a MetadataProvider resolved from the Koin root scope whenever it is invoked, through the
 * given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.MetadataProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is cached here, so each invoke performs a new lookup.
 */
class ParentActivityInjectMetadataProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MetadataProvider> {

    /**
     * Invokes the function.
     */
    override fun invoke(): MetadataProvider {
        // Narrower scopes are skipped, so the definition must live in the root scope.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = MetadataProvider::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
