// Stand-in for Google Fit's FitnessActivities names (com.google.android.gms.fitness): the activity types the app maps
// its workouts to.
package com.google.android.gms.fitness

object FitnessActivities {
    const val BIKING_SPINNING = "biking.spinning"
    const val ELLIPTICAL = "elliptical"
    const val MEDITATION = "meditation"
    const val OTHER = "other"
    const val PILATES = "pilates"
    const val ROWING = "rowing"
    const val RUNNING = "running"
    const val RUNNING_TREADMILL = "running.treadmill"
    const val SLEEP = "sleep"
    const val STAIR_CLIMBING = "stair_climbing"
    const val STRENGTH_TRAINING = "strength_training"
    const val WALKING = "walking"
    const val YOGA = "yoga"
}
