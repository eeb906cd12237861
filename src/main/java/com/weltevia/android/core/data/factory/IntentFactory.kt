/*
 * Declares the contract through which callers obtain navigation Intents and a few UI pieces
 * without referring to the target screens directly. Most members return an Intent for the caller
 * to start. Some of them take a Context plus model objects such as WorkoutClass, Category or
 * CategoryFilters, while others take no arguments. Two members return nothing: one acts on a
 * FragmentManager and the other shares a class. One member returns a Fragment instead of an
 * Intent.
 */
package com.weltevia.android.core.data.factory

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.data.model.WorkoutClass

import java.util.HashMap

interface IntentFactory {

    fun getActionModalLibraryActivity(context: Context, item: WorkoutClass, source: String): Intent

    fun getVideoGuidesActivity(context: Context, move: VisualGuideMove): Intent

    /**
     * Overloaded with the id-based variant below. This one takes the whole WorkoutClass, while the
     * other takes only its id.
     */
    fun getWorkoutDetailIntent(context: Context, workout: WorkoutClass): Intent

    /**
     * The deeplink flag defaults to false and is nullable, so a caller may also pass null
     * explicitly.
     */
    fun getWorkoutDetailIntent(context: Context, workoutId: String, deeplink: Boolean? = false): Intent

    fun getTrainerIntent(context: Context, trainerId: String): Intent

    fun splashIntent(context: Context): Intent

    fun mainIntent(): Intent


    fun offlineActivity(): Intent

    fun recommendationsIntent(): Intent

    /**
     * The logging context is typed as java.util.HashMap, so callers must pass a HashMap rather
     * than any Map.
     */
    fun getCategoryIntent(context: Context, query: String, loggingContext: HashMap<String, String>, generatedCategory: Category): Intent

    fun getPrograms(context: Context): Intent

    fun getProgramsV2(context: Context): Intent

    fun getCategoryV2Intent(context: Context, categoryId: String, categoryMainColor: String): Intent

    fun getAllProgramsIntent(context: Context): Intent

    fun getAllCollectionsIntent(context: Context): Intent

    fun newSubscribeIntent(): Intent

    fun newLowerPriceDialogIntent(): Intent

    /**
     * Returns no Intent, unlike most members here. The completed flag is passed through to the
     * implementation.
     */
    fun shareClass(context: Context, cls: WorkoutClass, completed: Boolean)

    fun newPlayStoreIntent(): Intent

    fun newHomeTeamIntent(): Intent

    /**
     * The badge defaults to null. viewAsEarned has no default, so it must always be supplied,
     * though null is allowed.
     */
    fun showBadgeFragmentFragment(supportFragmentManager: FragmentManager, badgeId: String, userId: String, badge: Badge? = null, viewAsEarned: Boolean?)

    /**
     * Returns a Fragment built for the given FilterType rather than an Intent to start.
     */
    fun getFilterSortDialog(filter: FilterType): Fragment

    fun getCollections(context: Context): Intent

    fun getCategoryFilterActivty(context: Context, filters: CategoryFilters): Intent

    fun newHomeIntent(): Intent

    fun newSuggestProgramIntent(): Intent

    fun newSplashIntent(): Intent
}
