/*
 * Applies a Sidebar received through RxJava to HomeActivity's navigation drawer. Outside
 * whitelabel mode it fills the drawer header: the avatar in the drawer and in the current-user
 * view, the cached user's avatar URL, the name text and colour, and click handlers that open the
 * profile or the picture picker. It then flattens the link sections into one filtered list, sets
 * indicator, badge and divider flags on each link, stores the list on the activity and calls
 * refreshSideBar. It reads and writes activity views and fields, so it has to run on the main
 * thread.
 */
package com.weltevia.android.features.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.Sidebar
import com.weltevia.android.core.data.model.SidebarSection
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso
import io.reactivex.functions.Consumer

internal class LoadSidebarConsumer(private val activity: HomeActivity) :
    Consumer<Sidebar> {
    override fun accept(sidebar: Sidebar) {
        // In whitelabel mode the whole header group is hidden and only the link list below is
        // processed.
        if (activity.appConfig.isWhitelabel) {
            activity.findViewById<Group>(R.id.drawer_header_group).visibility = View.GONE
        } else {
            activity.findViewById<Group>(R.id.drawer_header_group).visibility = View.VISIBLE
            val url = sidebar.avatarUrl
            if (url != null) {
                // A URL that is blank or contains "placeholder" is handled like a missing one: the
                // plus icon shows and taps open the picture picker.
                if (!url.isBlank() && !url.contains("placeholder")) {
                    // Stores the URL in the cached user so later readers see the new avatar. This
                    // is skipped when no user is cached.
                    activity.userRepository.user?.let {
                        it.avatar = url
                        activity.userRepository.setUser(it)
                    }
                    Picasso.get().load(url)
                        .fit()
                        .transform(CircleTransform())
                        .error(R.drawable.avatar_placeholder)
                        .centerInside()
                        .into(activity.findViewById<ImageView>(R.id.drawer_icon))
                    if (!activity.appConfig.isWhitelabel) {
                        // currentAvatarUrl is updated only when the currentUserAvatar view exists.
                        activity.currentUserAvatar?.apply {
                            Picasso.get().load(url)
                                .fit()
                                .transform(CircleTransform())
                                .error(R.drawable.avatar_placeholder)
                                .centerInside()
                                .into(this)
                            activity.currentAvatarUrl = url
                        }
                    }
                    activity.findViewById<ImageView>(R.id.drawer_icon_plus).visibility = false.getVisibility()
                    activity.findViewById<ImageView>(R.id.drawer_icon).setOnClickListener { (activity.goProfile()) }
                } else {
                    activity.findViewById<ImageView>(R.id.drawer_icon_plus).visibility = true.getVisibility()
                    activity.findViewById<ImageView>(R.id.drawer_icon).setOnClickListener { (activity.pickPicture()) }
                    activity.findViewById<ImageView>(R.id.drawer_icon_plus).setOnClickListener { (activity.pickPicture()) }
                }
            } else {
                activity.findViewById<ImageView>(R.id.drawer_icon_plus).visibility = true.getVisibility()
                activity.findViewById<ImageView>(R.id.drawer_icon).setOnClickListener { (activity.pickPicture()) }
                activity.findViewById<ImageView>(R.id.drawer_icon_plus).setOnClickListener { (activity.pickPicture()) }
            }

            // The text colour is changed only when the sidebar supplies one. Otherwise the
            // layout's colour stays.
            sidebar.name?.let {
                activity.findViewById<TextView>(R.id.drawer_name).text = it.text

                val textColor = it.textColor
                if (textColor != null) {
                    activity.findViewById<TextView>(R.id.drawer_name).setTextColor(textColor.toColor())
                }
            }
            activity.findViewById<View>(R.id.go_profile).setOnClickListener { (activity.goProfile()) }
        }

        // Links from every section go into this one list. Section boundaries survive only as
        // divider flags.
        val sidebarSections = arrayListOf<SidebarSection>()
        sidebar.linkSections.forEach { section ->
            section.forEach {
                // The flag is reset first so that only the rules below decide it.
                it.showIndicator = false
                if (it.action.type == ActionType.SETTINGS &&!activity.appSettings.hasSeenDoze()
                ) {
                    it.showIndicator = true
                }
                // Guest pass indicator
                if (it.action.type == ActionType.GUEST_PASS) {
                    // Besides flagging the link, a nonzero guest-pass setting also shows the
                    // avatar indicator. In whitelabel mode that indicator depends on whether the
                    // doze notice has been seen.
                    if (activity.appSettings.showGuestPassIndicator() != 0) {
                        activity.appSettings.setGuestPassIndicator(1)
                        activity.apply {
                            currentAvatarIndicatorShow =
                                if (appConfig.isWhitelabel)
                                    !activity.appSettings.hasSeenDoze()
                                else true
                            currentAvatarIndicator?.visibility = currentAvatarIndicatorShow.getVisibility()
                        }
                        it.showIndicator = true
                    }
                }
                // Notification
                else if (it.action.type == ActionType.NOTIFICATIONS) {
                    // The notifications link shows the activity's unseen count as its badge.
                    it.badgeValue = activity.unseen
                }
                // NONE and PROFILE links are always dropped, and NOTIFICATIONS links are dropped
                // in whitelabel mode. Outside whitelabel mode the profile stays reachable through
                // the header's go_profile view.
                if ((activity.appConfig.isWhitelabel && it.action.type == ActionType.PROFILE)
                    || (activity.appConfig.isWhitelabel && it.action.type == ActionType.NOTIFICATIONS)
                    || it.action.type == ActionType.NONE
                    || it.action.type == ActionType.PROFILE
                ) {
                    // don't add
                } else {
                    sidebarSections.add(it)
                }
            }
            // This marks the last link kept so far. For example, sections [A,B] and [C] set B and
            // then C. If a section keeps nothing, the previous section's last link is marked
            // again.
            sidebarSections.lastOrNull()?.divider_bottom = true
        }
        if (sidebarSections.isNotEmpty()) {
            // The final link gets no bottom divider and the first gets a top one. When nothing is
            // kept, the activity's previous list stays and no refresh happens.
            sidebarSections.last().divider_bottom = false
            sidebarSections.first().divider_top = true
            activity.sidebarSections = sidebarSections
            activity.refreshSideBar()
        }
        // This is set on every call, even when no links are kept, and is true while the doze
        // notice has not been seen.
        ParentActivity.refreshSidebar = !activity.appSettings.hasSeenDoze()
    }

}
