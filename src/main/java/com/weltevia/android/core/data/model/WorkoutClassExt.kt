package com.weltevia.android.core.data.model

/**
 * True for a workout whose media is video rather than audio.
 */
fun WorkoutClass.isVideoWorkout(): Boolean = mediaType == "video"
