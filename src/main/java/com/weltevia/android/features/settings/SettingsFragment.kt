/*
 * Runs the settings screen: it inflates the layout, hides rows according to app configuration
 * flags, shows the version and sometimes a member ID, and attaches a click handler to each row.
 * Every handler except the battery one first logs a "settings-tap" analytics event whose "name" is
 * the row's label string, then opens a URL, starts EmptyActivity with a screen-type extra, or
 * starts another activity. The battery row is visible only while batteryUtils reports the app as
 * not whitelisted, and onResume repeats that check. Sign-out asks for confirmation in a dialog,
 * then wipes local data and returns to the splash screen.
 */
package com.weltevia.android.features.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.weltevia.android.core.util.Utils
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.features.subscribe.BillingActivity
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties

import kotlinx.android.synthetic.main.fragment_settings.view.*

import java.io.File

import kotlin.jvm.JvmStatic

class SettingsFragment : ParentFragment() {

    /**
     * Created lazily on first use, which happens in onViewCreated. By then the fragment is
     * attached, so requireActivity does not throw.
     */
    private val batteryUtils: BatteryUtils by lazy { BatteryUtils(requireActivity() as Context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The superclass result is ignored, and this fragment's own layout is returned without
        // being attached to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsProvider.screen("settings")
        // The whitelabel block below hides these same two rows again, so either flag alone is
        // enough to remove the restore option.
        if (appConfig.hideRestorePurchases()) {
            requireView().settings_restore_divider.visibility = View.GONE
            requireView().settings_restore.visibility = View.GONE
        }
        // Whitelabel builds strip the member, guidelines, connected-accounts, about, help and rate
        // rows, and their dividers and spacers. Policy, terms, sign-out, cache, battery,
        // open-source and video rows stay.
        if (appConfig.isWhitelabel) {
            requireView().settings_restore_divider.visibility = View.GONE
            requireView().settings_restore.visibility = View.GONE
            requireView().settings_member.visibility = View.GONE
            requireView().settings_member_divider.visibility = View.GONE
            requireView().settings_member_spacer.visibility = View.GONE
            requireView().settings_member_divider_bottom.visibility = View.GONE
            requireView().settings_community_guidelines.visibility = View.GONE
            requireView().settings_community_guidelines_divider.visibility = View.GONE
            requireView().settings_connected_accounts.visibility = View.GONE
            requireView().settings_connected_accounts_divider.visibility = View.GONE
            requireView().settings_about.visibility = View.GONE
            requireView().settings_about_divider.visibility = View.GONE
            requireView().settings_help.visibility = View.GONE
            requireView().settings_help_divider.visibility = View.GONE
            requireView().settings_help_divider_bottom.visibility = View.GONE
            requireView().settings_rate.visibility = View.GONE
            requireView().settings_rate_divider.visibility = View.GONE
        }
        // The version name gets a "v" prefix, for example "3.2.1" becomes "v3.2.1".
        requireView().settings_version.text = "v${appConfig.versioneName}"
        // The safe call turns a null user into a null memberId, which isNullOrBlank treats as
        // blank. The ID row therefore appears only when isVirginPulse is set and a non-blank ID
        // exists.
        if (appConfig.isVirginPulse && !userRepository.user?.memberId.isNullOrBlank()) {
            requireView().settings_user_id.visibility = true.getVisibility()
            requireView().settings_user_id.text = "Member ID:\n${userRepository.user?.memberId}"
        }
        requireView().settings_community_guidelines.setOnClickListener { communityGuidelines() }
        requireView().settings_rate.setOnClickListener { rate() }
        requireView().settings_restore.setOnClickListener { restore() }
        requireView().settings_help.setOnClickListener { help() }
        requireView().settings_connected_accounts.setOnClickListener { conncectedAccounts() }
        requireView().settings_policy.setOnClickListener { policy() }
        requireView().settings_terms.setOnClickListener { terms() }
        requireView().settings_about.setOnClickListener { about() }
        requireView().settings_signout.setOnClickListener { signout() }
        requireView().settings_member.setOnClickListener { member() }
        requireView().settings_clear_cache.setOnClickListener { clearCache() }
        requireView().settings_battery.setOnClickListener { batteryWhitelist() }
        // The row and its divider are shown when the app is not whitelisted. The indicator beside
        // the row is shown until appSettings records that the user has seen it.
        requireView().settings_battery.visibility = (!batteryUtils.isWhitelisted()).getVisibility()
        requireView().settings_battery_divider.visibility = (!batteryUtils.isWhitelisted()).getVisibility()
        requireView().settings_battery_indicator.visibility = (!appSettings.hasSeenDoze()).getVisibility()
        requireView().settings_open_source.setOnClickListener { openSource() }
        requireView().settings_video.setOnClickListener { videoQuality() }
    }

    override fun onResume() {
        super.onResume()
        // The user may come back from the system whitelisting screen, so the row's visibility is
        // checked again on every resume, together with its divider.
        requireView().settings_battery.visibility = (!batteryUtils.isWhitelisted()).getVisibility()
        requireView().settings_battery_divider.visibility = (!batteryUtils.isWhitelisted()).getVisibility()
    }

    private fun batteryWhitelist() {
        // The indicator is cleared and marked as seen on every tap, even when the early return
        // below follows.
        requireView().settings_battery_indicator.visibility = false.getVisibility()
        appSettings.seenDoze()
        // If the app is already whitelisted, no dialog is shown. This can happen between an
        // onResume check and a tap.
        if (batteryUtils.isWhitelisted()) {
            return
        }
        // Choosing yes dismisses the dialog and opens the system whitelisting screen. When the
        // user returns, onResume hides the row if whitelisting succeeded.
        val dialog = AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(getString(R.string.battery_whitelist_title) + " " + getString(R.string.app_name))
                .setMessage(R.string.battery_whitelist_message).setCancelable(true)
                .setPositiveButton(android.R.string.yes) { dialog, which ->
                    dialog.dismiss()
                    batteryUtils.openWhitelistingScreen()
                }.setNegativeButton(android.R.string.no) { dialog, which -> dialog.dismiss() }.show()
        // AlertDialog buttons exist only after show(), so they are looked up after the builder
        // chain has called it. Looking them up earlier would return null.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.neutral8))
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.neutral6))
        // A background resource of 0 removes each button's background, leaving only the recoloured
        // text.
        negativeButton.setBackgroundResource(0)
        positiveButton.setBackgroundResource(0)
    }

    private fun communityGuidelines() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_team_guidelines)) })
        openUrl(getString(R.string.community_guidelines_url))
    }

    private fun rate() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_rate_app)) })
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(getString(R.string.rate_app_url))
        startActivity(i)
    }

    private fun restore() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_restore)) })
        // Restoring works only when the host activity is a BillingActivity. Under any other host,
        // the tap is logged and nothing else happens.
        if (activity is BillingActivity) {
            (activity as BillingActivity).restorePurchases()
        }
    }

    private fun help() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_help)) })
        openUrl(getString(R.string.help_link))
    }

    private fun conncectedAccounts() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_connected_accounts)) })
        // EmptyActivity reads the "type" extra to choose which screen it shows. About, clear cache
        // and video quality use the same pattern with different TYPE_SCREEN values.
        startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.CONNECTED_ACCOUNTS))
    }

    private fun policy() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_policy)) })
        openUrl(getString(R.string.weltevia_privacy))
    }

    private fun openSource() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_open_source)) })
        openUrl(getString(R.string.weltevia_open_source))
    }

    private fun terms() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_terms)) })
        openUrl(getString(R.string.weltevia_tos))
    }

    private fun about() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_about)) })
        startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ABOUT))
    }

    private fun signout() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_signout)) })
        // Sign-out is refused with a toast while the music service is running, so no confirmation
        // dialog appears in that case.
        if (isMusicServiceRunning()) {
            showToast(R.string.end_workout_first)
        } else {
            val dialog = AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.logout_confirmation_title)
                    .setMessage(R.string.logout_confirmation_message).setCancelable(true)
                    .setPositiveButton(android.R.string.yes) { dialog, which ->
                        dialog.dismiss()
                        // The stored visitor ID is passed to appSettings before clearPrefs runs,
                        // so the hand-off happens before the preferences are wiped.
                        appSettings.keepVisitorId(visitRepository.storedVisitorId)
                        appSettings.clearPrefs()
                        // Files in the offline folder are deleted first, then the offline
                        // repository's entries are removed. Both happen before the session ends
                        // and the splash screen starts.
                        Utils.deleteDir(File(Utils.getOfflineFolder(activity)))
                        offlineRepository.removeAll()
                        sessionManager.logout()
                        startActivity(intentFactory.newSplashIntent())
                    }.setNegativeButton(android.R.string.no) { dialog, which -> dialog.dismiss() }.show()
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // Here the confirming button is red and cancel is neutral8, unlike the battery dialog,
            // where confirm is neutral8 and cancel is neutral6.
            positiveButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red2))
            val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.neutral8))
            negativeButton.setBackgroundResource(0)
            positiveButton.setBackgroundResource(0)
        }
    }

    private fun member() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_member)) })
        // If the fragment is detached and activity is null, the tap is still logged but no
        // activity starts.
        activity?.let {
            startActivity(teamModuleNavigator.getMemberInformationActivity(it))
        }
    }

    private fun clearCache() {
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_clearcache)) })
        startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.CLEAR_CACHE))
    }

    private fun videoQuality() {
        //Analytics
        analyticsProvider.track("settings-tap", Properties().apply { put("name", getString(R.string.settings_video_quality)) })
        // The leftover "Analytics" comment above refers only to the tracking call. This handler
        // behaves the same way as the other EmptyActivity handlers.
        startActivity(Intent(activity, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.VIDEO_QUALITY))
    }

    companion object {
        /**
         * The factory takes no arguments, so the fragment carries no argument bundle. All its
         * state comes from the inherited repositories and settings.
         */
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }
}
