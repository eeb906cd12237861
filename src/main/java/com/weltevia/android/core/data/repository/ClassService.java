/*
 * Holds one nullable WorkoutClass: getCurrentClass may return null, setCurrentClass accepts null,
 * and reset is a separate call.
 */
package com.weltevia.android.core.data.repository;

import androidx.annotation.Nullable;

import com.weltevia.android.core.data.model.WorkoutClass;

/**
 * The class being played.
 */
public interface ClassService {
    @Nullable WorkoutClass getCurrentClass();
    void setCurrentClass(@Nullable WorkoutClass value);
    void reset();
}
