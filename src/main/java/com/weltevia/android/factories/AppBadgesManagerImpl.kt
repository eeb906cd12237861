/*
 * Posts system notifications with a launcher badge for the user's unseen notifications fetched
 * from the API. loadAndShow checks the team module flag and the platform level, requests the list,
 * and keeps the unseen entries, or up to the first four in demo mode. It passes any non-empty
 * result to showUnseenNotification. That method creates the channel, clears everything the app has
 * already posted, then posts one notification per entry, with ids from a counter shared by all
 * instances.
 */
package com.weltevia.android.factories

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.AppBadgesManager
import com.weltevia.android.core.data.room.community.Notification
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.module.TeamModuleNavigator

import timber.log.Timber

class AppBadgesManagerImpl(
    private val context: Context,
    private val apiService: ApiService,
    private val teamModuleNavigator: TeamModuleNavigator
) : AppBadgesManager {

    override fun loadAndShow() {
        if (!teamModuleNavigator.isInabled) return

        // Notification channels and the channel-based builder exist only from Android O, so older
        // versions post nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            apiService.getNotifications("")
                .subscribe({ response ->
                    var unseenNotifications = response.notifications.filter { !it.seen }
                    // In demo mode, fall back to the first four notifications
                    if (unseenNotifications.isEmpty() && inDemoMode()) {
                        // Keeps indices 0 to 3, so a list of ten gives four entries and a list of
                        // two gives both.
                        unseenNotifications = response.notifications.filterIndexed { index, _ -> index < 4 }
                    }
                    if (unseenNotifications.isNotEmpty()) {
                        showUnseenNotification(unseenNotifications)
                    }
                }, {
                    // Errors are only logged; nothing is posted and no retry follows.
                    Timber.d("failed to load notifications")
                })
        }
    }

    private fun showUnseenNotification(unseenNotifications: List<Notification>) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = context.getString(R.string.app_name)
        val description = context.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_LOW
        // Creating a channel with an existing id updates it instead of adding a second one, so
        // this step can run on every load.
        val mChannel = NotificationChannel("apptiv_channel_id", name, importance)
        mChannel.description = description
        mChannel.setShowBadge(true)

        notificationManager.createNotificationChannel(mChannel)
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every posted notification shares this intent, which opens the splash screen with a
        // payload that selects the notifications tab.
        intent.putExtra("push_data", "{ \"type\": \"chooseInitialTab\",  \"initialTab\": \"notifications\" }")
        val pendingIntent = PendingIntent.getActivity(
            context, 0,
            intent, PendingIntent.FLAG_ONE_SHOT
        )
        // Clearing first leaves only the current unseen set on screen, because the ever-increasing
        // ids never replace earlier notifications.
        notificationManager.cancelAll()
        for (notification in unseenNotifications) {
            // The id increments before each post. On a first run with three unseen items, the ids
            // are 1, 2 and 3, and each notification carries the number 3 as its badge count.
            notificationID++
            val notificationBuilder = android.app.Notification.Builder(context, "apptiv_channel_id")
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setSmallIcon(R.mipmap.notif_logo)
                .setBadgeIconType(android.app.Notification.BADGE_ICON_SMALL)
                .setNumber(unseenNotifications.size)
                .setContentIntent(pendingIntent)
                .build()
            notificationManager.notify(notificationID, notificationBuilder)
        }
    }

    /**
     * Always false here, so loadAndShow never takes the first-four fallback in this class.
     */
    override fun inDemoMode(): Boolean {
        return false
    }


    companion object {
        /**
         * Kept in the companion, so the counter keeps growing across loads and instances for the
         * life of the process.
         */
        var notificationID = 0
    }
}
