/*
 * Koin definitions for the app's core services. Each single is created on first request and then
 * shared, while the CtaActionHandler factory builds a new handler on every request. Every get() is
 * resolved by the constructor parameter's type from whichever loaded module provides it. Which
 * OAuthManager implementation is used is settled once, at first resolution.
 */
package com.weltevia.android.module

import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.AnalyticsProviderImpl
import com.weltevia.android.factories.IntentFactoryImpl
import com.weltevia.android.core.data.factory.CtaActionHandler
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.managers.*
import com.weltevia.android.core.data.repository.*
import com.weltevia.android.core.data.repository.community.CommunityRepository
import com.weltevia.android.core.data.repository.community.CommunityRepositoryImpl
import com.weltevia.android.core.data.repository.filter.FilterRepository
import com.weltevia.android.core.data.repository.filter.FilterRepositoryImpl
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.factories.AppBadgesManagerImpl
import com.weltevia.android.factories.BadgeManagerImpl
import com.weltevia.android.factories.CtaActionHandlerImpl
import com.weltevia.android.features.onboarding.oauth.VirginPulseOAuth
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's managers, repositories and factories, each bound to the implementation the tree has.
 */
val appModule = module {
    single<AppSettings> { AppSettingsImpl(get(), androidContext()) }
    single<SessionManager> { SessionManagerImpl(get(), get(), get(), get(), get()) }
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<OfflineRepository> { OfflineRepositoryImpl(androidContext(), get(), get(), get()) }
    single<ClassRepository> { ClassRepositoryImpl(get(), get(), get()) }
    single<MetadataProvider> { MetadataProviderImpl() }
    single<MusicLicenseManager> { MusicLicenseManagerImpl(get()) }
    single<SubscriptionManager> { SubscriptionManagerImpl(get()) }
    single<FilterRepository> { FilterRepositoryImpl() }
    single<IntentFactory> { IntentFactoryImpl(androidContext()) }
    single<AnalyticsProvider> { AnalyticsProviderImpl(androidContext(), get(), get(), get(), get(), get()) }
    single<ContactsProvider> { ContactsProviderImpl(get()) }
    single<VisitRepository> { VisitRepositoryImpl(get(), get(), get(), get()) }
    single<ExperimentService> { ExperimentServiceImpl(get(), get(), get(), get()) }
    single<ExposureManager> { ExposureManagerImpl(get(), get()) }
    single<RecentSearchesRepository> { RecentSearchesRepositoryImpl(get()) }
    // Because the definition is single, the repository receives one fresh CompositeDisposable,
    // created when it is first built.
    single<CommunityRepository> { CommunityRepositoryImpl(get(), get(), get(), get(), get(), CompositeDisposable(), get()) }
    single<BadgeManager> { BadgeManagerImpl(get(), androidContext()) }
    single<QuestionnaireV3Manager> { QuestionnaireV3ManagerImpl(androidContext(), get(), get()) }
    // These two are bound only by their concrete class, so they must be requested as
    // HcStreakManager and MockedAgenda.
    single { HcStreakManager(get()) }
    single { MockedAgenda(get()) }
    // Receives the Application rather than a plain context.
    single<InstabugManager> { InstabugManagerImpl(androidApplication(), get(), get()) }
    single<AppBadgesManager> { AppBadgesManagerImpl(androidContext(), get(), get()) }
    single<OAuthManager> {
        // AppConfig.isVirginPulse is read only when this single is first built; later changes to
        // it don't swap the implementation.
        if (get<AppConfig>().isVirginPulse) VirginPulseOAuth(androidContext(), get()) else EmptyOAuthManager(androidContext(), get())
    }
    // Callers pass the activity as a parameter, so each handler is tied to the activity that asked
    // for it instead of one handler being shared.
    factory<CtaActionHandler> { (activity: ParentActivity) ->
        CtaActionHandlerImpl(activity, get(), get(), get(), get(), get(), get(), get(), get())
    }
}
