/*
 * Koin definitions for the workout player. The duration manager, class service, service connection
 * and navigator are singletons. MusicService injects the DurationManager, ClassService and
 * NotificationBuilder, so it sees the same duration manager and class service as the screens and
 * the view model.
 */
package com.weltevia.android.module

import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.features.player.PlayerUiModuleNavigatorImpl
import com.weltevia.android.features.player.PlayerViewModel
import com.weltevia.android.player_v2.common.CurrentClassService
import com.weltevia.android.player_v2.common.DurationManagerV2Impl
import com.weltevia.android.player_v2.common.MusicServiceConnection
import com.weltevia.android.player_v2.media.NotificationBuilder
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The workout player: the class being played, its listened time, the connection to MusicService
 * and the player screens.
 */
val playerV2Module = module {
    single<DurationManager> { DurationManagerV2Impl() }
    single<ClassService> { CurrentClassService(get()) }
    single { MusicServiceConnection(androidContext()) }
    // A factory, so each injection builds a new NotificationBuilder. MusicService injects it once,
    // by a lazy inject, for each service instance.
    factory { NotificationBuilder(androidContext(), get(), get()) }
    single<PlayerUiModuleNavigator> { PlayerUiModuleNavigatorImpl(get()) }
    viewModel { PlayerViewModel(androidApplication(), get(), get()) }
}
