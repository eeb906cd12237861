/*
 * Callbacks for tapping one trainer, by id and name, or all trainers.
 */
package com.weltevia.android.listener

interface OnTrainerClickListener {
    fun onTrainer(trainerId: String, trainerName: String)
    fun onAllTrainer()
}
