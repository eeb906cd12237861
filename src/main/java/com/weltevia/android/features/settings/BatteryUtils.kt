/*
 * Checks whether the app is exempt from battery optimization, and opens the system list of
 * optimization settings where the user can grant that exemption.
 */
package com.weltevia.android.features.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

class BatteryUtils(private val context: Context, private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager) {

  fun isWhitelisted(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      powerManager.isIgnoringBatteryOptimizations(context.packageName)
    } else {
      // The exemption API starts at Android M, so older versions report true and callers see
      // nothing to fix.
      true
    }
  }

  fun openWhitelistingScreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val intent = Intent()
      intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
      // NEW_TASK lets this start from a non-Activity context, such as the application context.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(intent)
    }
  }
}
