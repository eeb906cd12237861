// View accessors of layout fragment_settings, in place of the kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.fragment_settings.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weltevia.android.R

/**
 * Each getter searches the receiver and its descendants on every read. Call them on the view
 * inflated from fragment_settings, such as the fragment's root, and expect a failed read when the
 * id lies outside it.
 */
val View.settings_video: TextView get() = findViewById(R.id.settings_video)
val View.settings_clear_cache: TextView get() = findViewById(R.id.settings_clear_cache)
/**
 * settings_battery is a LinearLayout, and its indicator and divider are found separately by id.
 * Hiding the row leaves the divider as it is unless the layout nests the divider inside the row.
 */
val View.settings_battery: LinearLayout get() = findViewById(R.id.settings_battery)
val View.settings_battery_indicator: ImageView get() = findViewById(R.id.settings_battery_indicator)
/**
 * Dividers and spacers are typed as plain View, so only visibility and other View properties apply
 * to them without a cast.
 */
val View.settings_battery_divider: View get() = findViewById(R.id.settings_battery_divider)
val View.settings_connected_accounts: TextView get() = findViewById(R.id.settings_connected_accounts)
val View.settings_connected_accounts_divider: View get() = findViewById(R.id.settings_connected_accounts_divider)
val View.settings_member_spacer: View get() = findViewById(R.id.settings_member_spacer)
val View.settings_member_divider: View get() = findViewById(R.id.settings_member_divider)
val View.settings_member: TextView get() = findViewById(R.id.settings_member)
/**
 * settings_member has a divider above and a separate bottom divider, as settings_help does with
 * settings_help_divider_bottom. Each divider has its own id to show or hide.
 */
val View.settings_member_divider_bottom: View get() = findViewById(R.id.settings_member_divider_bottom)
val View.settings_restore: TextView get() = findViewById(R.id.settings_restore)
val View.settings_restore_divider: View get() = findViewById(R.id.settings_restore_divider)
val View.settings_community_guidelines: TextView get() = findViewById(R.id.settings_community_guidelines)
val View.settings_community_guidelines_divider: View get() = findViewById(R.id.settings_community_guidelines_divider)
val View.settings_help: TextView get() = findViewById(R.id.settings_help)
val View.settings_help_divider: View get() = findViewById(R.id.settings_help_divider)
val View.settings_help_divider_bottom: View get() = findViewById(R.id.settings_help_divider_bottom)
val View.settings_rate: TextView get() = findViewById(R.id.settings_rate)
val View.settings_rate_divider: View get() = findViewById(R.id.settings_rate_divider)
val View.settings_about: TextView get() = findViewById(R.id.settings_about)
val View.settings_about_divider: View get() = findViewById(R.id.settings_about_divider)
val View.settings_policy: TextView get() = findViewById(R.id.settings_policy)
val View.settings_terms: TextView get() = findViewById(R.id.settings_terms)
val View.settings_open_source: TextView get() = findViewById(R.id.settings_open_source)
val View.settings_signout: TextView get() = findViewById(R.id.settings_signout)
/**
 * settings_version and settings_user_id are plain TextViews that these getters only locate, and
 * their text is whatever the caller sets.
 */
val View.settings_version: TextView get() = findViewById(R.id.settings_version)
val View.settings_user_id: TextView get() = findViewById(R.id.settings_user_id)
