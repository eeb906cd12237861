package com.weltevia.android.module

import android.content.Context
import com.appsflyer.AppsFlyerLib
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Platform objects: the app's default SharedPreferences, the ContentResolver and the AppsFlyer
 * singleton.
 */
val androidModule = module {
    single { androidContext().getSharedPreferences("${androidContext().packageName}_preferences", Context.MODE_PRIVATE) }
    single { androidContext().contentResolver }
    single { AppsFlyerLib.getInstance() }
}
