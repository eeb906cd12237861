/*
 * Top-level Android UI helpers: null-safe string and collection checks, Gson element accessors,
 * cached screen and action-bar sizes, EditText listener wrappers, highlight styling for date
 * titles, number, date and size formatting, image encoding and tinting, and Konfetti particle
 * effects. The three top-level vars are a process-wide cache shared by getWidthScreen,
 * getHeightScreen and getActionBarHeight, which fill it on first call, with -1 meaning not yet
 * measured. The confetti helpers read the width cache so the emitter spans the screen. Colors
 * given as strings go through Color.parseColor, which throws on malformed input everywhere except
 * toColor, which catches it.
 */
package com.weltevia.android.core_ui.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.model.Highlight
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.views.text.CircleTextSpan
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.squareup.picasso.RequestCreator

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.lang.reflect.Type
import java.util.Random

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import org.joda.time.DateTime
import org.joda.time.Days

import timber.log.Timber

/**
 * Action bar height in pixels, or -1 until getActionBarHeight first resolves it; it is only
 * assigned while it still holds -1, so later theme changes are not picked up.
 */
var actionBarHeight = -1
/**
 * Display height in pixels, set only by getHeightScreen and only while it still holds -1, so a
 * rotation after the first call does not update it.
 */
var heightScreen = -1
/**
 * Display width in pixels, set only by getWidthScreen on first use; the confetti helpers below
 * read it through that function.
 */
var widthScreen = -1


/**
 * Only null and "" count as empty, so a whitespace-only string such as " " returns true here.
 */
fun String?.notEmpty(): Boolean = !(this == null || this.isEmpty())
/**
 * Unlike notEmpty, a whitespace-only string such as " " returns false here because isBlank is true
 * for it.
 */
fun String?.hasContent(): Boolean = !(this == null || this.isBlank())
/**
 * A null collection yields false rather than throwing.
 */
fun <T> Collection<T>?.notEmpty(): Boolean = this?.isNotEmpty() ?: false
fun <K, V> Map<K, V>.toHashMap(): HashMap<K, V> = HashMap(this)
/**
 * Adds this disposable to the container, so disposing the container also disposes it; require
 * throws IllegalArgumentException when the receiver is itself a CompositeDisposable.
 */
fun Disposable.autoDispose(compositeDisposable: CompositeDisposable) {
    require(this !is CompositeDisposable) { "Cannot put a composite disposable into another one." }
    this.addTo(compositeDisposable)
}

/**
 * Returns null for a null receiver, JsonNull, a primitive or an array, where calling asJsonObject
 * directly would throw.
 */
fun JsonElement?.optJsonObject(): JsonObject? = if (this?.isJsonObject == true) this.asJsonObject else null
fun JsonElement?.optJsonArray(): JsonArray? = if (this?.isJsonArray == true) this.asJsonArray else null
/**
 * Any exception thrown by deserialize, including a type mismatch, is swallowed and turned into
 * null; inline with reified T so the call site keeps the concrete type.
 */
inline fun <reified T : Any> JsonDeserializationContext.deserializeOrNull(element: JsonElement, type: Type): T? = try {
    this.deserialize<T>(element, type)
} catch (e: Exception) {
    null
}

/**
 * The first call queries the default display through WindowManager and caches the width; every
 * later call returns the cache and ignores its context.
 */
fun getWidthScreen(context: Context): Int {
    if (widthScreen == -1) {

        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        widthScreen = size.x
    }
    return widthScreen
}

fun getHeightScreen(context: Context): Int {
    // Same caching pattern as getWidthScreen, storing the y dimension of the display size.
    if (heightScreen == -1) {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        heightScreen = size.y
    }
    return heightScreen
}

/**
 * Resolves the theme's actionBarSize attribute; if the theme does not define it, the
 * default_toolbar_height dimension is used instead, and either result is cached.
 */
fun getActionBarHeight(context: Context): Int {
    if (actionBarHeight == -1) {
        val value = TypedValue()
        actionBarHeight = if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // Converts the complex dimension to whole pixels; for example 56dp at density 2.0
            // becomes 112.
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.default_toolbar_height)
        }
    }
    return actionBarHeight
}

/**
 * Registers a watcher built by createTextWatcher; only onTextChanged is required, while after and
 * before default to no-ops. The lambdas are crossinline because they are captured inside an
 * anonymous object.
 */
inline fun EditText.onTextChanged(
        crossinline after: (Editable) -> Unit = {},
        crossinline before: (String, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        crossinline onTextChanged: (String, Int, Int, Int) -> Unit
) {
    addTextChangedListener(
            createTextWatcher(
                    after = after,
                    before = before,
                    onTextChanged = onTextChanged
            )
    )
}

/**
 * Returns a TextWatcher that forwards each of the three callbacks to its lambda. Every
 * CharSequence is turned into a String first, so listeners never see spans.
 */
inline fun createTextWatcher(
        crossinline after: (Editable) -> Unit = {},
        crossinline before: (String, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        crossinline onTextChanged: (String, Int, Int, Int) -> Unit
): TextWatcher {
    return object : TextWatcher {
        override fun afterTextChanged(s: Editable) = after.invoke(s)
        /**
         * Inside this override, after is the Int parameter, which shadows the lambda of the same
         * name, so the count is what gets forwarded.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = before.invoke(s.toString(), start, count, after)
        /**
         * Here before is the Int parameter, while onTextChanged names the captured lambda, not
         * this override.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = onTextChanged.invoke(s.toString(), start, before, count)
    }
}

/**
 * Reports only the final text. A null editable would reach the callback as the text "null",
 * whereas onChange below maps null to "".
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.clear() {
    // Empties the existing Editable in place rather than assigning a new text.
    this.text.clear()
}

/**
 * Consumes only editor actions whose id equals actionCode (for example EditorInfo.IME_ACTION_DONE)
 * by returning true; any other id returns false so default handling still runs.
 */
fun EditText.onEditorActionReceived(actionCode: Int, onAction: () -> Unit) {
    this.setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
            return if (i == actionCode) {
                onAction()
                true
            } else {
                false
            }
        }
    })
}

/**
 * A saturation of 1 leaves colors unchanged and 0 renders greyscale; any color filter already on
 * the view is replaced.
 */
fun ImageView.setSaturation(saturation: Float = 1f) {
    val matrix = ColorMatrix()
    matrix.setSaturation(saturation)
    val filter = ColorMatrixColorFilter(matrix)
    colorFilter = filter
}

/**
 * Creates a __Callback, runs the caller's block on it to configure it, then hands it to Picasso's
 * into(target, callback).
 */
fun RequestCreator.into(target: ImageView, func: __Callback.() -> Unit) {
    val callback = __Callback()
    func(callback)
    into(target, callback)
}

/**
 * Suppressed because the only lambda is noinline, so inlining gains nothing; a null editable is
 * reported as "".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun AppCompatEditText.onChange(noinline cb: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        cb(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
})

fun isEmailValid(email: String?): Boolean {
    // Null or empty input short-circuits to false before the matcher runs; otherwise the whole
    // string must match Android's EMAIL_ADDRESS pattern.
    return !(email.isNullOrEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

fun getDetectedCountry(context: Context): String {
    // Tries the SIM country, then the network country, then the configuration locale, returning
    // the first non-empty value. Telephony returns lowercase ISO codes and Locale returns
    // uppercase, so callers may see either case. The final branch is reached only when the legacy
    // locale's country is empty, and it can itself return "".
    return detectSIMCountry(context)
            ?: detectNetworkCountry(context)
            ?: detectLocaleCountry(context)
            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales.get(0).country
            } else {
                context.resources.configuration.locale.country
            }
}

/**
 * Any failure, such as a missing telephony service making the cast throw, is logged and treated as
 * no result, so the caller moves on to the next source.
 */
private fun detectSIMCountry(context: Context): String? {
    return try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm.simCountryIso.notEmpty()) tm.simCountryIso else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun detectNetworkCountry(context: Context): String? {
    return try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm.networkCountryIso.notEmpty()) tm.networkCountryIso else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Reads the legacy configuration.locale field; an empty country becomes null.
 */
private fun detectLocaleCountry(context: Context): String? {
    return try {
        val locale = context.resources.configuration.locale
        val country = locale.country
        if (country.notEmpty()) country else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Precedence is selected, then current date, then highlight styling. Within the highlight branch
 * each later field overrides the earlier ones: borderColor replaces the oval from backgroundColor,
 * and backgroundGradient can replace both. In whitelabel mode fixed resource colors are used
 * instead of the highlight's strings. Color.parseColor throws IllegalArgumentException on a
 * malformed string and is not caught here.
 */
fun applyHighLight(title: AppCompatTextView, selected: Boolean, currentDate: Boolean, highlight: Highlight?, appConfig: AppConfig) {

    if (selected) {
        title.setBackgroundResource(R.drawable.circle_blue)
        title.setTextColor(ContextCompat.getColor(title.context, R.color.white))
    } else if (currentDate) {
        title.setBackgroundResource(R.drawable.blue_rounded_border_button)
        title.setTextColor(ContextCompat.getColor(title.context, R.color.colorPrimary))
    } else {
        // Resets to transparent background and neutral text first, so a reused view does not keep
        // the selected or current-date styling.
        title.setBackgroundColor(ContextCompat.getColor(title.context, R.color.transparent))
        title.setTextColor(ContextCompat.getColor(title.context, R.color.neutral3))

        // run makes the highlight's fields readable without a qualifier; a null highlight leaves
        // the neutral reset as the final style.
        highlight?.run {
            backgroundColor?.let {
                val drawable = GradientDrawable()
                if (appConfig.isWhitelabel) drawable.setColor(ContextCompat.getColor(title.context, R.color.neutral5))
                else drawable.setColor(Color.parseColor(it))
                drawable.shape = GradientDrawable.OVAL
                title.background = drawable
            }

            textColor?.let {
                if (appConfig.isWhitelabel) title.setTextColor(ContextCompat.getColor(title.context, R.color.neutral8))
                else title.setTextColor(Color.parseColor(it))
            }

            // A white oval with a 2dp stroke, sized through Utils.dp2px, in the highlight's border
            // color, or colorPrimary in whitelabel mode.
            borderColor?.let {
                val drawable = GradientDrawable()
                drawable.setColor(Color.WHITE)
                drawable.shape = GradientDrawable.OVAL
                if (appConfig.isWhitelabel) drawable.setStroke(Utils.dp2px(title.context.resources, 2f).toInt(), ContextCompat.getColor(title.context, R.color.colorPrimary))
                else drawable.setStroke(Utils.dp2px(title.context.resources, 2f).toInt(), Color.parseColor(it))
                title.background = drawable
            }

            // When not whitelabel, any value other than "horizontal" leaves the background set by
            // the earlier steps.
            backgroundGradient?.let {
                if (appConfig.isWhitelabel) title.setBackgroundResource(R.drawable.circle_blue)
                else if (it == "horizontal") title.setBackgroundResource(R.drawable.circle_blue)
            }
        }
    }
}

/**
 * Unlike applyHighLight, there is no selected or current-date state here, and backgroundColor and
 * textColor are always parsed from the highlight even in whitelabel mode; only the border and the
 * gradient check isWhitelabel.
 */
fun applyHighLightTextView(textView: TextView, highlight: Highlight?, appConfig: AppConfig) {
    highlight?.run {
        backgroundColor?.let {
            // Tints the view's existing background drawable in place, so the view must already
            // have a background.
            textView.background.tintIt(Color.parseColor(it))
        }

        textColor?.let {
            textView.setTextColor(Color.parseColor(it))
        }

        borderColor?.let {
            // No shape is set, so this border drawable keeps GradientDrawable's default rectangle
            // rather than the oval used in applyHighLight.
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            if (appConfig.isWhitelabel) drawable.setStroke(Utils.dp2px(textView.context.resources, 2f).toInt(), ContextCompat.getColor(textView.context, R.color.colorPrimary))
            else drawable.setStroke(Utils.dp2px(textView.context.resources, 2f).toInt(), Color.parseColor(it))
            textView.background = drawable
        }

        backgroundGradient?.let {
            if (appConfig.isWhitelabel) {
                textView.setBackgroundResource(R.drawable.circle_blue)
            } else if (it == "horizontal") {
                textView.setBackgroundResource(R.drawable.circle_blue)
            }
        }
    }
}

/**
 * Worked cases: 0 gives "0". With decimalPlaces 3, 1234.7 gives "1234" (truncated). With 1, 1500
 * gives "1.50K" and 12.345 gives "12.3". With 0, 999.9 gives "999" and 2500000 gives "2.50M".
 * String.format uses the default locale, so the decimal separator may be a comma.
 */
fun prettifyCount(count: Float, decimalPlaces: Int): String {

    var formattedCount: String

    when {
        count == 0f -> formattedCount = "0"
        decimalPlaces > 2 -> formattedCount = String.format("%d", count.toInt())
        decimalPlaces > 0 -> when {
            count >= 1000000 -> formattedCount = String.format("%.2fM", count / 1000000.0f)
            count >= 1000 -> formattedCount = String.format("%.2fK", count / 1000.0f)
            else -> formattedCount = String.format("%.${decimalPlaces}f", count)
        }
        else -> when {
            count >= 1000000 -> formattedCount = String.format("%.2fM", count / 1000000.0f)
            count >= 1000 -> formattedCount = String.format("%.2fK", count / 1000.0f)
            else -> formattedCount = String.format("%d", count.toInt())
        }
    }

    return formattedCount

}

/**
 * Counts calendar days between the starts of both days, so yesterday 23:59 compared with today
 * 00:01 gives 1. A future time gives a negative count, and null gives 0.
 */
fun getDaysAgo(time: DateTime?): Int {
    return time?.let {
        Days.daysBetween(time.withTimeAtStartOfDay(), DateTime.now().withTimeAtStartOfDay()).days
    } ?: 0
}

/**
 * Mutates the class in place. When a download exists it fills the three local URLs and syncs the
 * saved lists; otherwise it nulls them so earlier offline paths are not reused.
 */
fun applyOffline(c: WorkoutClass, offlineRepository: OfflineRepository) {
    if (offlineRepository.isAvailableOffline(c)) {
        c.offlineUrl = offlineRepository.getOfflineUrl(c)
        c.offlineMusicUrl = offlineRepository.getOfflineMusicUrl(c)
        c.offlineVoiceUrl = offlineRepository.getOfflineVoiceUrl(c)
        offlineRepository.updateSavedList(c, c.userInfo?.savedLists)
    } else {
        c.offlineUrl = null
        c.offlineMusicUrl = null
        c.offlineVoiceUrl = null
    }
}

/**
 * Times already on a quarter hour are returned unchanged; otherwise the minute is rounded to the
 * nearest quarter and then pushed one quarter later. Examples: :07 gives 0 quarters, plus 15, so
 * :15. :08 gives 1 quarter, 15 plus 15, so :30. :52 gives 45 plus 15, which is 60, so the next
 * hour at :00. :53 gives 60 plus 15, which is 75, so the next hour at :15. Seconds and
 * milliseconds are kept.
 */
fun roundDate(dateTime: DateTime): DateTime {
    // The Int minute is compared as a Double, which is the same as checking that the minute is 0,
    // 15, 30 or 45.
    if (dateTime.minuteOfHour % 15.0 == 0.0) return dateTime
    val coeff = 15
    val minutes = ((coeff * (Math.round(dateTime.minuteOfHour / (coeff * 1.0)))) + coeff).toInt()
    return when {
        minutes > 60 -> dateTime.plusHours(1).withMinuteOfHour(minutes % 60)
        minutes == 60 -> dateTime.plusHours(1).withMinuteOfHour(0)
        else -> dateTime.withMinuteOfHour(minutes)
    }
}

/**
 * Decodes the whole image into memory, re-encodes it as JPEG at quality 100 and returns Base64
 * with DEFAULT flags, which insert line breaks. If the stream is null or decoding fails, nothing
 * is written and the encoding of zero bytes is returned.
 */
@Throws(FileNotFoundException::class)
fun encodeImage(context: Context, uri: Uri): String {
    val bm = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    val baos = ByteArrayOutputStream()
    bm?.compress(Bitmap.CompressFormat.JPEG, 100, baos) //bm is the bitmap object
    val imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    return imageEncoded
}

/**
 * These use the system Resources density, not a Context's, and truncate toward zero; at density
 * 2.625, 10.pxToDp is 3 and 10.dpToPx is 26.
 */
val Int.pxToDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Int.dpToPxFloat: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Spans the last space-separated word when it parses as an Int, so in "Week 3" the "3" is drawn
 * with a CircleTextSpan while "Week three" stays plain. With no space, lastIndexOf gives -1, the
 * start becomes 0 and a purely numeric string such as "12" is spanned whole.
 */
fun TextView.withNumberCircularPadding(value: String) {
    val wordToSpan = SpannableString(value)
    val substring = value.substring(value.lastIndexOf(" ") + 1, value.length)
    if (substring.toIntOrNull() != null) {
        wordToSpan.setSpan(CircleTextSpan(ContextCompat.getColor(context, R.color.neutral2), ContextCompat.getColor(context, R.color.colorPrimary), 20),
                value.lastIndexOf(" ") + 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = wordToSpan
}

fun getRandomColor(): Int {
    // A new Random is created on each call; alpha is fixed at 255, so the color is always opaque.
    val rand = Random()
    return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256))
}

/**
 * A missing key, JsonNull, an object or an array gives ""; numeric primitives come back as their
 * string form.
 */
fun Map<String, JsonElement>.getString(key: String): String {
    return if (this[key] != null && this[key]!!.isJsonPrimitive) this[key]?.asString
            ?: "" else ""
}

/**
 * A string primitive is read with Boolean.parseBoolean semantics, so "yes" gives false;
 * non-primitives give false.
 */
fun Map<String, JsonElement>.getBoolean(key: String): Boolean {
    return if (this[key] != null && this[key]!!.isJsonPrimitive) this[key]?.asBoolean
            ?: false else false
}

/**
 * A string primitive that is not numeric makes asFloat throw NumberFormatException, which
 * propagates to the caller.
 */
fun Map<String, JsonElement>.getFloat(key: String): Float {
    return if (this[key] != null && this[key]!!.isJsonPrimitive) this[key]?.asFloat
            ?: 0f else 0f
}

/**
 * Throws IndexOutOfBoundsException for an out-of-range index; equal indices leave the list
 * unchanged.
 */
fun <T> MutableList<T>.swap(index1: Int, index2: Int) {
    val tmp = this[index1]
    this[index1] = this[index2]
    this[index2] = tmp
}

/**
 * Accepts colors with or without a leading '#', so "FF0000" is parsed as "#FF0000"; any parse
 * failure yields 0, which is fully transparent black.
 */
fun String.toColor() : Int {
    return try {
        if(this.startsWith("#")) {
            Color.parseColor(this)
        } else {
            Color.parseColor("#"+this)
        }
    } catch (ignored: Exception) { 0 }
}

/**
 * Only BitmapDrawable receivers work, since the cast throws ClassCastException for others such as
 * vectors. Scaling is done with filtering off.
 */
fun Drawable.resize(resources: Resources, x: Int, y: Int): Drawable {
    val bitmap = (this as BitmapDrawable).bitmap
    val bitmapResized = Bitmap.createScaledBitmap(bitmap, x, y, false)
    return BitmapDrawable(resources, bitmapResized)
}

fun ImageView.tintIt(i: Int) {
    // SRC_ATOP paints the color only where the image is opaque, keeping its alpha.
    setColorFilter(i, PorterDuff.Mode.SRC_ATOP)
}

/**
 * API 29 and above use BlendModeColorFilter and older versions use the PorterDuff overload, both
 * SRC_ATOP; the view must already have a background.
 */
fun View.tintIt(i: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        background.colorFilter = BlendModeColorFilter(i, BlendMode.SRC_ATOP)
    } else {
        background.setColorFilter(i, PorterDuff.Mode.SRC_ATOP)
    }
}

fun Drawable.tintIt(i: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(i, BlendMode.SRC_ATOP)
    } else {
        setColorFilter(i, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Use to tint bitmaps with colors
 */
fun Bitmap.tintIt(i: Int) : Bitmap {
    // Returns a new ARGB_8888 bitmap of the same size and leaves the receiver unchanged.
    val bitmap = this
    val drawingPaint = Paint()
    // SRC_IN keeps only the source alpha and fills it with the given color, producing a
    // single-color silhouette.
    drawingPaint.colorFilter = PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN)
    val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(resultBitmap)
    canvas.drawBitmap(bitmap, 0f, 0f, drawingPaint)
    return resultBitmap
}

/**
 * Builds a palette from one color: the color itself plus five shades with the same hue and
 * saturation and brightness 0.38, 0.63, 0.88, 0.78 and 0.93. An unparseable string becomes 0
 * through toColor, which gives a palette of black shades. Particles stream for 1000 ms at 1000 per
 * second from a band just above the top edge, 50px wider than the screen on each side.
 */
fun showColorKonfetti(view: KonfettiView, s: String) {
    val colorList = ArrayList<Int>()
    val color = s.toColor()
    val floats = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(color, floats)
    colorList.add(color)
    listOf(.38f, .63f, .88f, .78f, .93f).forEach {
        colorList.add(Color.HSVToColor(floatArrayOf(floats[0], floats[1], it)))
    }

    view
            .build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(3f, 25f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3000L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
            .setPosition(-50f, getWidthScreen(view.context) + 50f, -50f, -50f)
            .streamFor(1000, 1000L)
}

/**
 * Maps each type to its string-array resource; the when is exhaustive, so a new enum value needs a
 * branch here. Callers parse the entries with Color.parseColor, which throws on a malformed entry.
 */
private fun getRainbow(view: KonfettiView, type: CONFETTI_TYPE): Array<String> {
    val rainbow = when (type) {
        CONFETTI_TYPE.MUTLICOLOR -> view.context.resources.getStringArray(R.array.confetti)
        CONFETTI_TYPE.MULTICOLOR_V2 -> view.context.resources.getStringArray(R.array.confetti_multicolor_v2)
        CONFETTI_TYPE.BLUE -> view.context.resources.getStringArray(R.array.confetti_blue)
        CONFETTI_TYPE.GOLD -> view.context.resources.getStringArray(R.array.confetti_golden)
        CONFETTI_TYPE.RED -> view.context.resources.getStringArray(R.array.confetti_red)
        CONFETTI_TYPE.WHITE -> view.context.resources.getStringArray(R.array.confetti_white)
        CONFETTI_TYPE.WHITE_ALPHA -> view.context.resources.getStringArray(R.array.confetti_white_alpha)
        CONFETTI_TYPE.GRAY -> view.context.resources.getStringArray(R.array.confetti_gray)
    }
    return rainbow
}

fun KonfettiView.showKonfetti(type: CONFETTI_TYPE) {
    // Uses the NORMAL speed preset.
    showKonfetti(type, CONFETTI_SPEED.NORMAL)
}

/**
 * The speed preset sets particle lifetime, speed range, emission rate and emitting time together;
 * for example FAST gives 1500 ms lifetime, speeds 8 to 40, and 500 particles per second for 500
 * ms. Note that timeToLive is passed as the rate and delay as the emitting duration of streamFor,
 * while rainbowTTL is the particle lifetime.
 */
fun KonfettiView.showKonfetti(type: CONFETTI_TYPE, speed : CONFETTI_SPEED) {
    val view = this
    val colorList = ArrayList<Int>()
    val rainbow = getRainbow(view, type)
    val rainbowTTL = when(speed) {
        CONFETTI_SPEED.SLOW -> 5000L
        CONFETTI_SPEED.NORMAL -> 3000L
        CONFETTI_SPEED.FAST -> 1500L
    }

    val minspeed = when(speed) {
        CONFETTI_SPEED.SLOW -> 2f
        CONFETTI_SPEED.NORMAL -> 3f
        CONFETTI_SPEED.FAST -> 8f
    }

    val maxSpeed = when(speed) {
        CONFETTI_SPEED.SLOW -> 10f
        CONFETTI_SPEED.NORMAL -> 25f
        CONFETTI_SPEED.FAST -> 40f
    }

    val timeToLive = when(speed) {
        CONFETTI_SPEED.SLOW -> 1500
        CONFETTI_SPEED.NORMAL -> 1000
        CONFETTI_SPEED.FAST -> 500
    }

    val delay = when(speed) {
        CONFETTI_SPEED.SLOW -> 1500
        CONFETTI_SPEED.NORMAL -> 1000
        CONFETTI_SPEED.FAST -> 500
    }

    rainbow.forEach { colorList.add(Color.parseColor(it)) }
    view
            .build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(minspeed, maxSpeed)
            .setFadeOutEnabled(true)
            .setTimeToLive(rainbowTTL)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
            .setPosition(-50f, getWidthScreen(view.context) + 50f, -50f, -50f)
            .streamFor(timeToLive, delay.toLong())
}

/**
 * A single burst of 300 particles at the center of parent. parent.x and parent.y are relative to
 * parent's own container, so the konfetti view must share that coordinate space.
 */
fun showKonfettiSmallBurst(view: KonfettiView, parent: View, type: CONFETTI_TYPE) {
    val colorList = ArrayList<Int>()
    val rainbow = getRainbow(view, type)
    rainbow.forEach { colorList.add(Color.parseColor(it)) }
    view.build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(3f, 25f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3000L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
            .setPosition(parent.x + parent.width / 2, parent.y + parent.height / 2)
            .burst(300)
}

/**
 * Same as showKonfettiSmallBurst but emits 1000 particles.
 */
fun showKonfettiBurst(view: KonfettiView, parent: View, type: CONFETTI_TYPE) {
    val colorList = ArrayList<Int>()
    val rainbow = getRainbow(view, type)
    rainbow.forEach { colorList.add(Color.parseColor(it)) }
    view.build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(3f, 25f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3000L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
            .setPosition(parent.x + parent.width / 2, parent.y + parent.height / 2)
            .burst(1000)
}

/**
 * Fade-out is off, and 200 particles per second stream for Long.MAX_VALUE ms, so emission
 * continues until the view's particle system is stopped elsewhere.
 */
fun KonfettiView.showKonfettiForever(type: CONFETTI_TYPE) {
    val view = this
    val colorList = ArrayList<Int>()
    val rainbow = getRainbow(view, type)
    rainbow.forEach { colorList.add(Color.parseColor(it)) }
    view
            .build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(5f, 15f)
            .setTimeToLive(3000L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(8, 5f), Size(10, 7f), Size(12, 12f))
            .setPosition(-50f, getWidthScreen(view.context) + 50f, -50f, -50f)
            .streamFor(200, Long.MAX_VALUE)
}

/**
 * Uses one fixed color and much larger particle sizes, and emits only 10 per second for
 * Long.MAX_VALUE ms.
 */
fun showKonfettiForeverSlow(view: KonfettiView, type: CONFETTI_TYPE) {
    val colorList = ArrayList<Int>()
    colorList.add(Color.parseColor("#27A150"))
    view
            .build()
            .addColors(colorList)
            .setDirection(0.0, 359.0)
            .setSpeed(5f, 10f)
            .setTimeToLive(5000L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(20, 200f), Size(30, 300f), Size(50, 500f))
            .setPosition(-50f, getWidthScreen(view.context) + 50f, -50f, -50f)
            .streamFor(10, Long.MAX_VALUE)
}

/**
 * Starts from 24dp converted with system density and replaces it with the platform's
 * status_bar_height dimension when that resource id is found.
 */
fun Context.getStatusbarHeight(): Int {
    var result = 24.dpToPx
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun WorkoutClass.hasMoves() : Boolean {
    // True only for a non-null, non-empty moves value.
    return moves != null && !moves.isNullOrEmpty()
}

/**
 * Splits inches into feet and inches, so 70 gives 5' 10"; zero or a negative value gives 0'.
 */
val Int.inchesToHeight: String
    get() {
        return if (this > 0) {
            "${this / 12}' ${this % 12}\""
        } else "0'"
    }

/**
 * 125 gives "2 min 5 sec", 45 gives "0 min 45 sec", and 120 gives "2 min " with a trailing space;
 * zero or a negative value gives "0min".
 */
val Int.secondsToPace: String
    get() {
        return if (this > 0) {
            "${this / 60} min ${(this % 60).let { if (it > 0) "$it sec" else "" }}"
        } else "0min"
    }

/**
 * Flags are checked in the order isSmall, isNew, isWgPager, so isSmall wins when several are true.
 */
fun getWorkoutCardLayout(isNew: Boolean = false, isSmall: Boolean = false, isWgPager: Boolean = false) = when {
    isSmall -> R.layout.workout_item_small
    isNew -> R.layout.workout_item_new
    isWgPager -> R.layout.workout_item_wg_pager
    else -> R.layout.workout_item_refresh
}

fun String.getIllustration(): Int {
    // Matching is case-insensitive through toLowerCase in the default locale, with keys compared
    // exactly as written; any unknown type falls back to the outdoor-running illustration.
    return when (this.toLowerCase()) {
        "meditation" -> R.drawable.illustration_meditation
        "outdoor" -> R.drawable.illustration_outdoorrunning
        "strenghtraining" -> R.drawable.illustration_strengthtraining
        "stairclimber" -> R.drawable.illustration_stairclimber
        "stretching" -> R.drawable.illustration_stretching
        "pilates" -> R.drawable.illustration_pilates
        "treadmill" -> R.drawable.illustration_treadmill
        "spin" -> R.drawable.illustration_indoorcycling
        "yoga" -> R.drawable.illustration_yoga
        "barre" -> R.drawable.illustration_barre
        "sleep" -> R.drawable.illustration_sleep
        "elliptical" -> R.drawable.illustration_elliptical
        "walking" -> R.drawable.illustration_walking
        else -> R.drawable.illustration_outdoorrunning
    }
}

/**
 * A null or blank type selects the outdoor icon, and a null context throws at context!!. The
 * chosen drawable is rasterized at its intrinsic size into a new ARGB_8888 bitmap; null is
 * returned only when the drawable cannot be loaded.
 */
fun getBitmapFromVectorDrawable(context: Context?, workoutType: String?): Bitmap? {
    val drawableId = if (workoutType.isNullOrBlank())
        R.drawable.notif_outdoor
    else when (workoutType!!.toLowerCase()) {
        "meditation" -> R.drawable.notif_meditation
        "outdoor" -> R.drawable.notif_outdoor
        "strenghtraining" -> R.drawable.notif_strength
        "stairclimber" -> R.drawable.notif_stair
        "stretching" -> R.drawable.notif_stretching
        "pilates" -> R.drawable.notif_pilates
        "treadmill" -> R.drawable.notif_treadmill
        "spin" -> R.drawable.notif_indoor
        "yoga" -> R.drawable.notif_yoga
        "barre" -> R.drawable.notif_barre
        "sleep" -> R.drawable.notif_sleep
        "elliptical" -> R.drawable.notif_elliptical
        "walking" -> R.drawable.notif_walking
        else -> R.drawable.notif_outdoor
    }

    val drawable = ContextCompat.getDrawable(context!!, drawableId)

    if (drawable != null) {
        val bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds must match the canvas, or the drawable would draw with empty bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
        drawable.draw(canvas)
        return bitmap
    }
    return null
}

fun String.getThemeColorByName(context: Context): Int {
    var color = ContextCompat.getColor(context, R.color.colorPrimary)
    try {
        val colorString = this.replace("@", "")
        val identifier = context.resources.getIdentifier(colorString, "color", context.packageName)
        color = ContextCompat.getColor(context, identifier)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return color
}

/**
 * Logs each extra at error level through Timber between start and end markers; nothing is logged
 * when the intent has no extras.
 */
fun Intent.logIntentExtras() {
    extras?.let {
        val iterator = it.keySet().iterator()
        Timber.e(">>>>>>>>>Dumping Intent start")
        while (iterator.hasNext()) {
            val key = iterator.next()
            Timber.e("[" + key + "=" + extras!![key] + "]")
        }
        Timber.e(">>>>>>>>>Dumping Intent end")
    }
}

/**
 * Expects 0 for Sunday through 6 for Saturday, so 1-based constants such as Calendar.SUNDAY, which
 * is 1, would be off by one; other values give "".
 */
fun getShortDayForInt(day: Int): String {
    return when (day) {
        0 -> "Sun"
        1 -> "Mon"
        2 -> "Tues"
        3 -> "Wed"
        4 -> "Thurs"
        5 -> "Fri"
        6 -> "Sat"
        else -> ""
    }

}

/**
 * GONE removes the view from layout, whereas visibilityInvisibility uses INVISIBLE, which keeps
 * its space.
 */
val Boolean.visibility get() = if (this) View.VISIBLE else View.GONE
val Boolean.visibilityInvisibility get() = if (this) View.VISIBLE else View.INVISIBLE

/**
 * The property getter, this extension and getVisibility(visible) would all compile to the same
 * static getVisibility(boolean) signature, so distinct JVM names are needed for Java callers.
 */
@JvmName("visibilityOf")
fun Boolean.getVisibility() = visibility
@JvmName("visibilityOfBoolean")
fun getVisibility(visible: Boolean) = visible.visibility

/**
 * Exposes the dpToPx property to Java under a plain function name.
 */
@JvmName("dpToPxOf")
fun getDpToPx(dp: Int) = dp.dpToPx
