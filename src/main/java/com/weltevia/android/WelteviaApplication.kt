package com.weltevia.android

import android.app.Application
import com.weltevia.android.core.ApptivCore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Base Application: subclasses choose the Koin modules and the AppConfig; onCreate publishes the
 * config and starts Koin with those modules.
 */
abstract class WelteviaApplication : Application() {

    abstract var moduleList: List<Module>

    abstract var appConfig: AppConfig

    override fun onCreate() {
        super.onCreate()
        AppConfig.instance = appConfig
        ApptivCore.versionCode = appConfig.versionCode
        startKoin {
            androidContext(this@WelteviaApplication)
            modules(moduleList)
        }
    }
}
