/*
 * Looks up a WorkoutInfoDataSource in Koin's root scope whenever it is called, through the Koin
 * container reached from the given component.
 */
package com.weltevia.android.core_ui.base

import android.content.ComponentCallbacks
import com.weltevia.android.core.data.room.workoutinfo.repository.WorkoutInfoDataSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Because it is a Function0, it can replace a () -> WorkoutInfoDataSource lambda, for example in
 * lazy.
 */
class ParentActivityInjectWorkoutInfoDataSource(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<WorkoutInfoDataSource> {

    /**
     * Invokes the function.
     */
    override fun invoke(): WorkoutInfoDataSource {
        // Each call repeats the lookup, and Koin's get fails if no root definition matches.
        return callbacks
                .getKoin()
                ._scopeRegistry
                .rootScope
                .get(
                        clazz = WorkoutInfoDataSource::class,
                        qualifier = qualifier,
                        parameters = parameters
                )
    }
}
