/*
 * Resolves a ContactsProvider from the Koin root scope on every invocation, reaching Koin through
 * the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.repository.ContactsProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * It fits anywhere a () -> ContactsProvider is accepted, for instance lazy.
 */
class ParentActivityInjectContactsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ContactsProvider> {

    /**
     * Invokes the function.
     */
    override fun invoke(): ContactsProvider {
        // The lookup is repeated on each call, and whether the same object comes back depends on
        // how the definition was declared.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = ContactsProvider::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
