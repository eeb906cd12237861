package com.weltevia.android.listener

import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Hands every card action to clickListener. The more-actions tap (the one whose class the hosts
 * remember for reloading) also reports the card's position through favSelected, so the host can
 * replace that row once the action screen returns.
 */
class ActionWorkoutClickListener(
    private val clickListener: OnWorkoutClickListener,
    private val position: Int,
    private val favSelected: (position: Int) -> Unit
) : OnWorkoutClickListener by clickListener {

    override fun onMoreActions(cls: WorkoutClass) {
        favSelected(position)
        clickListener.onMoreActions(cls)
    }
}
