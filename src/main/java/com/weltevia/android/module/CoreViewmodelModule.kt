/*
 * Each viewModel entry gives every screen owner its own instance, kept across configuration
 * changes and cleared with that owner. In contrast, the single shares one instance app-wide.
 * Constructor arguments come from get() by type, out of appModule and the other loaded modules.
 */
package com.weltevia.android.module

import com.weltevia.android.core_ui.base.TimerScreenViewModel
import com.weltevia.android.features.category.CategoryViewModel
import com.weltevia.android.features.gamification.BadgesViewModel
import com.weltevia.android.features.gamification.details.BadgeViewModel
import com.weltevia.android.features.gamification.levels.BadgesLevelsViewModel
import com.weltevia.android.features.onboarding.oauth.OAuthViewModel
import com.weltevia.android.features.onboarding.welcome.WelcomeViewModel
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryViewModel
import com.weltevia.android.features.recommendations.RecommendationsViewModel
import com.weltevia.android.features.search.v2.SearchV2ViewModel
import com.weltevia.android.features.search.v2.results.SearchResultsV2ViewModel
import com.weltevia.android.features.summary.v3.SummaryV3ViewModel
import com.weltevia.android.features.workoutDetailv2.WorkoutDetailv2ViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models that screens resolve with `by viewModel()` or `getViewModel()`.
 */
val coreViewmodelModule = module {
    // One timed offer for every screen: Home loads it, the paywalls and the offer screen read it.
    single { TimerScreenViewModel(get(), get(), get()) }
    // A new CategoryViewModel is created per owning screen.
    viewModel { CategoryViewModel(get(), get(), get(), get()) }
    viewModel { BadgesLevelsViewModel(get()) }
    viewModel { BadgesViewModel(get(), get()) }
    viewModel { BadgeViewModel(get(), get()) }
    viewModel { SearchV2ViewModel(get(), get(), get()) }
    viewModel { SearchResultsV2ViewModel(get()) }
    // Receives the application context from androidContext(), not the activity.
    viewModel { WorkoutDetailv2ViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { SummaryV3ViewModel(get(), get(), get(), get()) }
    // Also receives the application context instead of the activity.
    viewModel { OAuthViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { RecommendationsViewModel(get(), get(), get()) }
    // Has no dependencies.
    viewModel { WelcomeViewModel() }
    // WorkoutHistoryActivity resolves this one with by viewModel().
    viewModel { WorkoutHistoryViewModel(get(), get(), get()) }
}
