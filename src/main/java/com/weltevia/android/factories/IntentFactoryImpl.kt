/*
 * Pairs each screen with the extras that screen reads. Most methods only build and return an
 * Intent and leave starting it to the caller. shareClass starts a chooser itself, and
 * showBadgeFragmentFragment shows a dialog. Methods without a Context parameter build through
 * screen with the context given at construction, while the others use the caller's context.
 */
package com.weltevia.android.factories

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.legacy_core.R
import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core_ui.base.OfflineActivity
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.category.dialogs.list.ListFilterDialog
import com.weltevia.android.features.category.filter.CategoryFiltersActivity
import com.weltevia.android.features.gamification.details.BadgeFragment
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.suggestprogram.SuggestProgramActivity
import com.weltevia.android.features.onboarding.timerscreen.TimerScreenActivity
import com.weltevia.android.features.recommendations.RecommendationsActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2Activity
import com.weltevia.android.listener.FilterDialogResultListener
import java.util.HashMap

/**
 * Builds the intents that open the app's screens, with the extras each screen reads.
 */
class IntentFactoryImpl(private val context: Context) : IntentFactory {

    /**
     * Uses the constructor's context, not a caller's.
     */
    private fun screen(cls: Class<*>) = Intent(context, cls)

    /**
     * The chosen TYPE_SCREEN goes under EmptyActivity.TYPE, so several methods share one activity.
     */
    private fun emptyActivity(context: Context, type: EmptyActivity.TYPE_SCREEN) =
        Intent(context, EmptyActivity::class.java).putExtra(EmptyActivity.TYPE, type)

    /**
     * The workout goes under the literal key "workout_class", the same key the first
     * getWorkoutDetailIntent uses.
     */
    override fun getActionModalLibraryActivity(context: Context, item: WorkoutClass, source: String): Intent =
        Intent(context, ActionModalLibraryActivity::class.java)
            .putExtra("workout_class", item)
            .putExtra(ActionModalLibraryActivity.SOURCE, source)

    /**
     * Delegates to VideoGuidesActivity, which builds its own extras.
     */
    override fun getVideoGuidesActivity(context: Context, move: VisualGuideMove): Intent =
        VideoGuidesActivity.getIntent(context, move)

    override fun getWorkoutDetailIntent(context: Context, workout: WorkoutClass): Intent =
        Intent(context, WorkoutDetailv2Activity::class.java).putExtra("workout_class", workout)

    /**
     * This overload passes only the id, under "class_id". A null deeplink is stored as false, so
     * the extra is always present.
     */
    override fun getWorkoutDetailIntent(context: Context, workoutId: String, deeplink: Boolean?): Intent =
        Intent(context, WorkoutDetailv2Activity::class.java)
            .putExtra("class_id", workoutId)
            .putExtra("deeplink", deeplink ?: false)

    override fun getTrainerIntent(context: Context, trainerId: String): Intent =
        Intent(context, TrainerActivity::class.java).putExtra(TrainerActivity.TRAINER_ID, trainerId)

    override fun splashIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)

    /**
     * Rebuilds the launcher intent of the splash screen with ACTION_MAIN and CATEGORY_LAUNCHER,
     * unlike the plain explicit splashIntent.
     */
    override fun mainIntent(): Intent = screen(SplashActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    override fun offlineActivity(): Intent = screen(OfflineActivity::class.java)

    override fun recommendationsIntent(): Intent = screen(RecommendationsActivity::class.java)

    /**
     * loggingContext is a java.util.HashMap, which is Serializable, so it can travel as an extra.
     */
    override fun getCategoryIntent(context: Context, query: String, loggingContext: HashMap<String, String>, generatedCategory: Category): Intent =
        Intent(context, CategoryActivity::class.java)
            .putExtra(CategoryActivity.CATEGORY_QUERY, query)
            .putExtra(CategoryActivity.CATEGORY_LOGGING_CONTEXT, loggingContext)
            .putExtra(CategoryActivity.CATEGORY, generatedCategory)

    /**
     * getPrograms and getAllProgramsIntent produce the same ALL_PROGRAMS intent.
     */
    override fun getPrograms(context: Context): Intent = emptyActivity(context, EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS)

    override fun getProgramsV2(context: Context): Intent = emptyActivity(context, EmptyActivity.TYPE_SCREEN.PROGRAMSV2)

    /**
     * This screen gets an id and a colour string instead of a query and a prebuilt Category.
     */
    override fun getCategoryV2Intent(context: Context, categoryId: String, categoryMainColor: String): Intent =
        Intent(context, CategoryActivity::class.java)
            .putExtra(CategoryActivity.CATEGORY_ID, categoryId)
            .putExtra(CategoryActivity.CATEGORY_MAIN_COLOR, categoryMainColor)

    override fun getAllProgramsIntent(context: Context): Intent = emptyActivity(context, EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS)

    override fun getAllCollectionsIntent(context: Context): Intent = emptyActivity(context, EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS)

    override fun newSubscribeIntent(): Intent = screen(SubscribeActivity::class.java)

    /**
     * The lower-price dialog is TimerScreenActivity.
     */
    override fun newLowerPriceDialogIntent(): Intent = screen(TimerScreenActivity::class.java)

    override fun shareClass(context: Context, cls: WorkoutClass, completed: Boolean) {
        // completed picks the template. With no trainer, the app name fills the second argument.
        val text = context.getString(if (completed) R.string.share_class_completed else R.string.share_class, cls.name,
            cls.trainer?.displayName ?: context.getString(R.string.app_name))
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)))
    }

    /**
     * A market: link to this app's own package. It resolves only where an app handles market:
     * links.
     */
    override fun newPlayStoreIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))

    /**
     * The home screen with a "page" extra of "team".
     */
    override fun newHomeTeamIntent(): Intent = newHomeIntent().putExtra("page", "team")

    override fun showBadgeFragmentFragment(supportFragmentManager: FragmentManager, badgeId: String, userId: String, badge: Badge?, viewAsEarned: Boolean?) {
        // The fragment's class name is the tag, so the shown dialog can be found by it.
        BadgeFragment.newInstance(badgeId, userId, badge, viewAsEarned).show(supportFragmentManager, BadgeFragment::class.java.name)
    }

    override fun getFilterSortDialog(filter: FilterType): Fragment = ListFilterDialog.newInstance(filter)

    /**
     * Same intent as getAllCollectionsIntent.
     */
    override fun getCollections(context: Context): Intent = getAllCollectionsIntent(context)

    /**
     * The filters go under the key defined by FilterDialogResultListener.FILTERS.
     */
    override fun getCategoryFilterActivty(context: Context, filters: CategoryFilters): Intent =
        Intent(context, CategoryFiltersActivity::class.java).putExtra(FilterDialogResultListener.FILTERS, filters)

    override fun newHomeIntent(): Intent = screen(HomeActivity::class.java)

    override fun newSuggestProgramIntent(): Intent = screen(SuggestProgramActivity::class.java)

    /**
     * NEW_TASK with CLEAR_TASK removes every activity of the task, so the splash screen starts
     * alone.
     */
    override fun newSplashIntent(): Intent =
        screen(SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
