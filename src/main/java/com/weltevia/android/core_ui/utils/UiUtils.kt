/*
 * Maps workout difficulty, intensity and card options to Android resource ids, loads card images
 * through Picasso over a colored backdrop, turns placeholders or tags in text into clickable
 * links, and formats durations and elapsed periods as short strings. All members sit in a
 * companion object with no mutable state; the only shared data is the fixed array of twenty wave
 * backgrounds read by getCardBg. The image loaders set the view background before starting the
 * Picasso request, so the color shows while the image loads.
 */
package com.weltevia.android.core_ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.weltevia.android.core.data.model.Background
import com.weltevia.android.core.data.model.Images
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.views.LinkEnabledTextView
import com.weltevia.android.listener.TextLinkClickListener
import com.squareup.picasso.Picasso

import kotlin.math.floor

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

class UiUtils {

    companion object {

        /**
         * Indexed by getCardBg through position modulo 20, so the array must keep exactly twenty
         * entries or the modulo must change with it.
         */
        private val bgCards = intArrayOf(
                R.drawable.bg_wave_0,
                R.drawable.bg_wave_1,
                R.drawable.bg_wave_2,
                R.drawable.bg_wave_3,
                R.drawable.bg_wave_4,
                R.drawable.bg_wave_5,
                R.drawable.bg_wave_6,
                R.drawable.bg_wave_7,
                R.drawable.bg_wave_8,
                R.drawable.bg_wave_9,
                R.drawable.bg_wave_10,
                R.drawable.bg_wave_11,
                R.drawable.bg_wave_12,
                R.drawable.bg_wave_13,
                R.drawable.bg_wave_14,
                R.drawable.bg_wave_15,
                R.drawable.bg_wave_16,
                R.drawable.bg_wave_17,
                R.drawable.bg_wave_18,
                R.drawable.bg_wave_19
        )


         /**
          * Ratings 0 to 2 map to a level label; any other value, negatives included, falls back to
          * the all-levels string.
          */
         @JvmStatic @StringRes
        fun getDifficultyFrom(difficultyRating: Int): Int {
            return when (difficultyRating) {
                0 -> R.string.filter_beginner
                1 -> R.string.filter_intermediate
                2 -> R.string.filter_advanced
                else -> R.string.filter_all_level
            }
        }

        /**
         * Uses the same 0 to 2 mapping as getDifficultyFrom, returning the matching icon and the
         * generic levels icon otherwise, so both must change together when a level is added.
         */
        @DrawableRes
        fun getDifficultyIconFrom(difficultyRating: Int): Int {
            return when (difficultyRating) {
                0 -> R.mipmap.ic_level_beginner
                1 -> R.mipmap.ic_level_intermediate
                2 -> R.mipmap.ic_level_advanced
                else -> R.mipmap.ic_levels
            }
        }

        /**
         * Flags are checked in a fixed priority: isSmall beats isNew, which beats isWgPager. For
         * example isNew=true with isSmall=true gives workout_item_small, and all false (the
         * defaults) gives the refresh layout.
         */
        @LayoutRes
        fun getWorkoutCardLayout(isNew: Boolean = false,
                                 isSmall: Boolean = false,
                                 isWgPager: Boolean = false): Int {
            return if (isSmall) {
                R.layout.workout_item_small
            } else if (isNew) {
                R.layout.workout_item_new
            } else if (isWgPager) {
                R.layout.workout_item_wg_pager
            } else {
                R.layout.workout_item_refresh
            }
        }

        /**
         * Levels 1 to 5 run from cyan to red; zero or any out-of-range level yields transparent.
         */
        @ColorRes
        fun getIntensityColor(level: Int?): Int {
            level?.let {
                return when (it) {
                    1 -> R.color.cyan2
                    2 -> R.color.green2
                    3 -> R.color.gold2
                    4 -> R.color.orange3
                    5 -> R.color.red2
                    else -> R.color.transparent
                }
            }
            // Reached only for a null level, because every branch inside let returns.
            return R.color.transparent
        }

        /**
         * A null context or view makes the call a no-op. A null image set or empty averageColor
         * clears the backdrop, and an empty background URL loads the bundled placeholder instead
         * of a remote image.
         */
        fun loadImage(context: Context?, img: ImageView?, imageSet: Images?, rounded: Boolean) {
            if (context != null && img != null) {
                if (imageSet != null && Strings.notEmpty(imageSet.averageColor)) {
                    val shape = GradientDrawable()
                    shape.cornerRadius = Utils.dp2px(context.resources, 4f)
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so averageColor must be a valid color string such as "#RRGGBB".
                    shape.setColor(Color.parseColor(imageSet.averageColor))
                    img.background = shape
                } else {
                    img.background = null
                }

                if (imageSet != null && Strings.notEmpty(imageSet.background)) {
                    // The rounded path applies RoundedTransformation after fit and centerCrop, so
                    // rounding acts on the cropped bitmap; error() swaps in the placeholder if
                    // loading fails.
                    if (rounded) {
                        Picasso.get().load(imageSet.background)
                                .error(R.drawable.expanded_placeholder)
                                .fit()
                                .centerCrop()
                                .transform(RoundedTransformation(context))
                                .into(img)
                    } else {
                        Picasso.get().load(imageSet.background)
                                .error(R.drawable.expanded_placeholder)
                                .fit()
                                .centerCrop()
                                .into(img)
                    }
                } else {
                    // The placeholder also goes through Picasso, so its cropping and rounding
                    // match those of a remote image.
                    if (rounded) {
                        Picasso.get().load(R.drawable.expanded_placeholder)
                                .fit()
                                .centerCrop()
                                .transform(RoundedTransformation(context))
                                .into(img)
                    } else {
                        Picasso.get().load(R.drawable.expanded_placeholder)
                                .fit()
                                .centerCrop()
                                .into(img)
                    }
                }
            }
        }

        /**
         * Non-null variant driven by Background: same backdrop and remote loading, but when there
         * is no image URL it clears the view instead of showing a placeholder.
         */
        fun loadImage(context: Context, img: ImageView, background: Background?, rounded: Boolean) {
            if (background != null && Strings.notEmpty(background.color)) {
                val shape = GradientDrawable()
                shape.cornerRadius = Utils.dp2px(context.resources, 4f)
                shape.setColor(Color.parseColor(background.color))
                img.background = shape
            } else {
                img.background = null
            }

            if (background != null && Strings.notEmpty(background.image)) {
                if (rounded) {
                    Picasso.get().load(background.image)
                            .error(R.drawable.expanded_placeholder)
                            .fit()
                            .centerCrop()
                            .transform(RoundedTransformation(context))
                            .into(img)
                } else {
                    Picasso.get().load(background.image)
                            .error(R.drawable.expanded_placeholder)
                            .fit()
                            .centerCrop()
                            .into(img)
                }
            } else {
                // Cancelling first matters for recycled views: an earlier request still in flight
                // would otherwise finish later and paint a stale image here.
                Picasso.get().cancelRequest(img)
                img.setImageDrawable(null)
            }
        }

        /**
         * Swaps the {privacyPolicy} and {termsOfService} placeholders for the localized labels; if
         * neither label appears afterwards, the text is shown plainly without a listener or link
         * styling.
         */
        fun addLinks(textView: LinkEnabledTextView,
                     listener: TextLinkClickListener,
                     st: String,
                     linkColor: Int) {
            var string = st.replace("{privacyPolicy}", textView.context.getString(R.string.privacy_policy))
            string = string.replace("{termsOfService}", textView.context.getString(R.string.terms_of_service))

            // Text that already held a label literally, without a placeholder, also passes this
            // check and gets links.
            if (!string.contains(textView.context.getString(R.string.privacy_policy)) &&
                    !string.contains(textView.context.getString(R.string.terms_of_service))) {
                textView.text = string
                return
            }
            textView.setOnTextLinkClickListener(listener)
            textView.gatherLinksForText(string)
            textView.setLinkTextColor(
                    ContextCompat.getColor(
                            textView.context,
                            if (linkColor != 0) linkColor else R.color.neutral9))

            val method = textView.movementMethod
            // LinkMovementMethod is installed only when another method is not already set and the
            // view allows clickable links; without it, taps on link spans are not dispatched to
            // their click handlers.
            if (method == null || method !is LinkMovementMethod) {
                if (textView.linksClickable) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        /**
         * Replaces each tag with the linkText at the same index, ignoring case, so linkTexts must
         * be at least as long as tags or indexing throws. Unlike the other overload, linkColor has
         * no fallback and must be a valid color resource id.
         */
        fun addLinks(textView: LinkEnabledTextView,
                     listener: TextLinkClickListener,
                     messageL: String,
                     tags: List<String>,
                     linkTexts: List<String>,
                     @ColorRes linkColor: Int) {
            var message = messageL
            for (i in tags.indices) {
                message = message.replace(tags[i], linkTexts[i], true)
            }
            textView.addTags(tags)
            textView.setOnTextLinkClickListener(listener)
            textView.gatherLinksForText(message)
            textView.setLinkTextColor(ContextCompat.getColor(textView.context, linkColor))
            val method = textView.movementMethod
            if (method == null || method !is LinkMovementMethod) {
                if (textView.linksClickable) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        /**
         * DateTime.parse expects an ISO-8601 string; the period runs from that moment to now, and
         * only the first positive unit from years down to minutes is printed. Example: 10 days ago
         * splits into 1 week 3 days and prints "1w"; 45 seconds ago, or a future date with
         * negative fields, returns just_now.
         */
        fun getPeriodAgo(context: Context, date: String): String {
            val from = DateTime.parse(date).withZone(DateTimeZone.getDefault())
            val to = DateTime()
            val period = Period(from, to)
            var formatter: PeriodFormatter? = null

            if (period.years > 0) {
                formatter = PeriodFormatterBuilder().appendYears().appendSuffix("Y").printZeroNever().toFormatter()
            } else if (period.months > 0) {
                formatter = PeriodFormatterBuilder().appendMonths().appendSuffix("M").printZeroNever().toFormatter()
            } else if (period.weeks > 0) {
                formatter = PeriodFormatterBuilder().appendWeeks().appendSuffix("w").printZeroNever().toFormatter()
            } else if (period.days > 0) {
                formatter = PeriodFormatterBuilder().appendDays().appendSuffix("d").printZeroNever().toFormatter()
            } else if (period.hours > 0) {
                formatter = PeriodFormatterBuilder().appendHours().appendSuffix("h").printZeroNever().toFormatter()
            } else if (period.minutes > 0) {
                formatter = PeriodFormatterBuilder().appendMinutes().appendSuffix("m").printZeroNever().toFormatter()
            } else {
                return context.getString(R.string.just_now)
            }

            // formatter is non-null here since every branch that does not return assigns it; with
            // one field appended and printZeroNever, output is just that field and suffix, such as
            // "2h".
            return formatter!!.print(period)
        }

        /**
         * For non-negative positions this cycles through the twenty waves: position 23 gives
         * bg_wave_3.
         */
        fun getCardBg(position: Int): Int {
            return bgCards[position % 20]
        }

        @ColorRes
        fun getTextColorFromBg(@ColorInt integer: Int?): Int {
            // Counting the perceptive luminance - human eye favors green color...
            integer?.let {
                // Weighted sum of 0 to 255 channels; above 150 picks black text, otherwise white.
                // Pure green gives 0.587 × 255 ≈ 149.7, so it gets white text.
                val luminance = 0.299 * Color.red(it) + 0.587 * Color.green(it) + 0.114 * Color.blue(it)
                return if (luminance > 150) R.color.black else R.color.white
            }
            return R.color.black
        }

        fun timestampToMSS(context: Context, position: Long): String {
            val duration: String
            // Milliseconds are floored to whole seconds before splitting: 125400 ms is 125 s,
            // giving 2 minutes and 5 seconds, passed to duration_format in that order.
            val mSec = (floor(position / 1000.0)).toInt()
            val mSeconds = mSec % 60
            val mMinutes = mSec / 60

            // The split above runs even for negative input, but its values are used only when
            // position is non-negative.
            if (position < 0) {
                duration = context.getString(R.string.duration_unknown)
            } else {
                val format = context.getString(R.string.duration_format)
                duration = String.format(format, mMinutes, mSeconds)
            }

            return duration
        }

        /**
         * Keeps only whole minutes and drops the seconds: 125400 ms gives 2. Negative input
         * returns duration_unknown_single.
         */
        fun timestampToMM(context: Context, position: Long): String {
            val duration: String
            val mSec = (floor(position / 1000.0)).toInt()
            val mMinutes = mSec / 60

            if (position < 0) {
                duration = context.getString(R.string.duration_unknown_single)
            } else {
                val format = context.getString(R.string.duration_format_single)
                duration = String.format(format, mMinutes)
            }

            return duration
        }

        fun timestampToSS(context: Context, position: Long): String {
            val duration: String
            val mSec = (floor(position / 1000.0)).toInt()
            // Subtracting whole minutes times 60 leaves the seconds within the current minute, the
            // same as mSec % 60 for non-negative input: 125400 ms gives 5.
            val mSeconds = mSec - 60 * (mSec / 60)

            if (position < 0) {
                duration = context.getString(R.string.duration_unknown_single)
            } else {
                val format = context.getString(R.string.duration_format_single)
                duration = String.format(format, mSeconds)
            }

            return duration
        }

    }
}
