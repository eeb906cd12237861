package com.weltevia.android.core.data.managers;

import com.weltevia.android.core.data.model.WorkoutClass;

/**
 * Measures how long the current workout has been played.
 */
public interface DurationManager {
    void onStartWorkout(WorkoutClass workout);
    void setMaxDurationIfEmpty(long duration);
    void setMockedValue(long value);
    long timeListened();
    long getWorkoutDuration();
    long getMaxSeek();
    void setMaxSeek(long value);
    void onPlay();
    void onPause();
}
