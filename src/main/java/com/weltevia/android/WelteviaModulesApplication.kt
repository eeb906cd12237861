/*
 * Serves as an abstract application base that builds the Koin module list. First comes a config
 * module exposing appConfig, then the feature modules chosen in ModulesConfig, then the player,
 * android, network, room, app and view-model modules.
 */
package com.weltevia.android

import com.weltevia.android.module.androidModule
import com.weltevia.android.module.appModule
import com.weltevia.android.module.coreViewmodelModule
import com.weltevia.android.module.networkModule
import com.weltevia.android.module.playerV2Module
import com.weltevia.android.module.roomModule
import org.koin.core.module.Module
import org.koin.dsl.module

abstract class WelteviaModulesApplication : WelteviaApplication() {

    private val configModule = module {
        // The lambda reads appConfig when Koin first resolves it and then caches it, so a subclass
        // that replaces appConfig before that first resolution changes what gets injected.
        single { appConfig }
    }

    override var moduleList: List<Module> = listOf(
        configModule,
        ModulesConfig.moduleBrowser,
        ModulesConfig.moduleTeam,
        ModulesConfig.moduleCoach,
        ModulesConfig.moduleQuestionnaire,
        ModulesConfig.modulePrograms,
        playerV2Module,
        androidModule,
        networkModule,
        roomModule,
        appModule,
        coreViewmodelModule
    )

    /**
     * AppConfigImpl is the default value, so injected settings come from BuildConfig unless a
     * subclass assigns another config.
     */
    override var appConfig: AppConfig = AppConfigImpl()

}
