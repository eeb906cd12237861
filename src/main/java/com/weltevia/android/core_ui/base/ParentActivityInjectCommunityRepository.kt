/*
 * Gets a CommunityRepository out of Koin's root scope whenever it is called, through the Koin
 * instance of the supplied component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.repository.community.CommunityRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The three fields are fixed at construction and passed to each lookup.
 */
class ParentActivityInjectCommunityRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CommunityRepository> {

    /**
     * Invokes the function.
     */
    override fun invoke(): CommunityRepository {
        // A null qualifier selects the unqualified definition, and null parameters pass none.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = CommunityRepository::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
