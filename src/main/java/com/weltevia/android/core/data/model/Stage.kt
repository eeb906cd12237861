/*
 * Card model that groups workouts under a title and subtitle, defaults to the challenge overview
 * card type, and exposes its workouts as child items.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Stage (override val cardType: ChallengeBaseCardView.Type = ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW,
                  val subtitle: String,
                  val title: String,
                  val workouts: List<Workout>) : ChallengeBaseCardView(), CompositeViewModel {
    /**
     * Returns a new mutable copy of workouts, so changes to the returned list leave the stage's
     * own list untouched.
     */
    override fun getItems(): MutableList<out ViewModel> = workouts.toMutableList()
}
