/*
 * Looks up a QuestionnaireV3Manager in Koin's root scope whenever it is invoked, through the
 * component's Koin container.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.managers.QuestionnaireV3Manager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * As a Function0, it can stand in for a () -> QuestionnaireV3Manager, for example in lazy.
 */
class ParentActivityInjectQuestionnaireV3Manager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<QuestionnaireV3Manager> {

    /**
     * Invokes the function.
     */
    override fun invoke(): QuestionnaireV3Manager {
        // Each call repeats the lookup, so whether the same object comes back depends on the kind
        // of definition.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = QuestionnaireV3Manager::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
