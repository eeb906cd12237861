/*
 * Top-level Kotlin helpers shared across the app: null and empty checks, RxJava disposal, lenient
 * Gson readers, cached screen size, text and editor listeners, country detection, number, date and
 * color formatting, and view tinting. Most functions are stateless and independent of one another.
 * The exceptions are the screen-size getters, which fill the mutable top-level widthScreen and
 * heightScreen on first call and reuse them afterwards. The Map readers and the country lookup
 * return a fallback value instead of throwing.
 */
package com.weltevia.android.core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.weltevia.android.core.data.model.WorkoutClass
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Random

import kotlin.math.max
import kotlin.math.min

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * -1 means not yet measured; getWidthScreen and getHeightScreen replace it on first call, and
 * later calls return the stored value without querying the display again.
 */
var widthScreen = -1
var heightScreen = -1
var actionBarHeight = -1

//region complex type extensions

fun String?.notEmpty() = !this.isNullOrEmpty()

/**
 * Gives Java callers a plain static function under this JVM name, alongside the extension above.
 */
@JvmName("notEmptyString")
fun notEmpty(s: String?) = s.notEmpty()

/**
 * Unlike notEmpty, a string of only whitespace counts as having no content.
 */
fun String?.hasContent() = !this.isNullOrBlank()

fun <T> Collection<T>?.notEmpty() = this != null && this.isNotEmpty()

fun <K, V> Map<K, V>.toHashMap() = HashMap(this)

fun Disposable.autoDispose(compositeDisposable: CompositeDisposable) {
    // Throws IllegalArgumentException when the receiver is itself a CompositeDisposable, so
    // composites are never nested.
    require(this !is CompositeDisposable) { "Cannot put a composite disposable into another one." }
    this.addTo(compositeDisposable)
}

@JvmName("autoDisposeInto")
fun autoDispose(disposable: Disposable, compositeDisposable: CompositeDisposable) = disposable.autoDispose(compositeDisposable)

fun JsonElement?.optJsonObject(): JsonObject? {
    // The type check comes first because asJsonObject throws IllegalStateException on other
    // element types; null input or a non-object both give null.
    return if (this != null && isJsonObject) asJsonObject else null
}

fun JsonElement?.optJsonArray(): JsonArray? {
    return if (this != null && isJsonArray) asJsonArray else null
}

fun <T> JsonDeserializationContext.deserializeOrNull(element: JsonElement, type: Type): T? {
    // Any exception from the context, such as a type mismatch during deserialization, is swallowed
    // and reported as null.
    return try {
        deserialize<T>(element, type)
    } catch (e: Exception) {
        null
    }
}

//endregion

//region screen-related extensions

fun getWidthScreen(context: Context): Int {
    // Measures the default display once; because the -1 sentinel is replaced, every later call
    // skips the WindowManager lookup.
    if (widthScreen == -1) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        widthScreen = size.x
    }
    return widthScreen
}

fun getHeightScreen(context: Context): Int {
    if (heightScreen == -1) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        heightScreen = size.y
    }
    return heightScreen
}

//endregion

//region UI-related extensions

fun createTextWatcher(after: (editable: Editable) -> Unit = {},
                      before: (string: String, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
                      onTextChanged: (string: String, start: Int, before: Int, count: Int) -> Unit) =
        object : TextWatcher {
            // Only onTextChanged must be supplied; the other two callbacks default to no-ops, and
            // CharSequence arguments are converted to String before being passed on.
            override fun afterTextChanged(editable: Editable) =
                    after(editable)

            override fun beforeTextChanged(string: CharSequence, start: Int, count: Int, after: Int) =
                    before(string.toString(), start, count, after)

            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) =
                    onTextChanged.invoke(string.toString(), start, before, count)
        }

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // do nothing
        }

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
    })
}

fun EditText.clear() {
    text.clear()
}

fun EditText.onEditorActionReceived(actionCode: Int, onAction: () -> Unit) {
    setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Consumes only the matching action by returning true; other actions return false so
            // the default editor behaviour still runs.
            if (actionId == actionCode) {
                onAction()
                return true
            }
            return false
        }
    })
}

fun SnapHelper.snapImmediately(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
    // Snaps without animation: the distance to the snap target is applied at once through
    // scrollBy, and nothing scrolls when no snap view exists or both offsets are zero.
    val finalSnapView = findSnapView(layoutManager)
    if (finalSnapView != null) {
        val snapDistance = calculateDistanceToFinalSnap(layoutManager, finalSnapView) as IntArray
        if (snapDistance[0] != 0 || snapDistance[1] != 0)
            recyclerView.scrollBy(snapDistance[0], snapDistance[1])
    }
}

fun ImageView.setSaturation(saturation: Float = 1F) {
    val matrix = ColorMatrix()
    // 1 keeps original colors and 0 gives grayscale.
    matrix.setSaturation(saturation)
    val filter = ColorMatrixColorFilter(matrix)
    colorFilter = filter
}

//endregion

//region email-related extensions

fun isEmailValid(email: String?) = !email.isNullOrEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email)
        .matches()

//endregion

//region location-related extensions

@Suppress("Deprecation")
fun getDetectedCountry(context: Context): String {
    // Tries the SIM country, then the network country, then the configuration locale; the first
    // non-empty value wins.
    var iC: String?
    iC = detectSIMCountry(context);
    if (iC != null)
        return iC;
    iC = detectNetworkCountry(context);
    if (iC != null)
        return iC;
    iC = detectLocaleCountry(context);
    // When all three lookups fail, reads the primary locale country directly, using the locales
    // list on API 24 and later and the older locale field before that.
    return if (iC != null) iC else if (Build.VERSION.SDK_INT >= 24) context.resources.configuration.locales[0].country else context.resources.configuration.locale.country
}

/**
 * Any exception, such as a missing telephony service, is printed and treated as no result so the
 * next source is tried.
 */
private fun detectSIMCountry(context: Context) = try {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (tm.simCountryIso.notEmpty()) tm.simCountryIso else null
} catch (e: Exception) {
    e.printStackTrace()
    null
}

private fun detectNetworkCountry(context: Context) = try {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (tm.networkCountryIso.notEmpty()) tm.networkCountryIso else null
} catch (e: Exception) {
    e.printStackTrace()
    null
}

@Suppress("Deprecation")
private fun detectLocaleCountry(context: Context) = try {
    val locale = context.resources.configuration.locale
    val localeCountry = locale.country
    if (localeCountry.notEmpty()) localeCountry else null
} catch (e: Exception) {
    e.printStackTrace()
    null
}

//endregion

// Formats a count, abbreviating thousands as K and millions as M
fun prettifyCount(count: Float, decimalPlaces: Int) = when {
    // Example: decimalPlaces 2 and count 12.345 give "12.35"; count 1500 gives "1.50K";
    // decimalPlaces 3 always prints the truncated integer, so 1500 gives "1500".
    count == 0F -> "0"
    decimalPlaces > 2 -> "%d".format(count.toInt())
    decimalPlaces > 0 -> when {
        count >= 1_000_000F -> "%.2fM".format(count / 1_000_000F)
        count >= 1_000F -> "%.2fK".format(count / 1_000F)
        else -> ("%." + decimalPlaces + "f").format(count)
    }
    // With zero decimal places, values under 1000 are truncated to an integer, so 999.9 gives
    // "999".
    count >= 1_000_000F -> "%.2fM".format(count / 1_000_000F)
    count >= 1_000F -> "%.2fK".format(count / 1_000F)
    else -> "%d".format(count.toInt())
}

fun getDaysAgo(time: DateTime?): Int {
    return if (time != null) {
        // Both times are moved to the start of their day, so calendar days are counted; a future
        // time gives a negative number and null gives 0.
        val today = DateTime.now().withTimeAtStartOfDay()
        val ago = time.withTimeAtStartOfDay()

        val days = Days.daysBetween(ago, today).days

        days
    } else {
        0
    }
}

fun roundDate(dateTime: DateTime): DateTime {
    val minutes = dateTime.minuteOfHour.toDouble()
    val interval = 15.0

    // A time already on a quarter hour is returned as is; seconds are never changed.
    if ((minutes % interval) == 0.0) return dateTime

    val rEl = Math.round(minutes / interval)
    // Example: minute 7 rounds to 0 quarters, so dEl is 15 and the result is :15; minute 50 rounds
    // to 3, so dEl is 60 and the next branch moves to the next hour at :00.
    val dEl = (rEl * 15).toInt() + 15

    return if (dEl > 60) {
        dateTime.plusHours(1)
                .withMinuteOfHour(dEl % 60)
    } else if (dEl == 60) {
        dateTime.plusHours(1)
                .withMinuteOfHour(0)
    } else {
        dateTime.withMinuteOfHour(dEl)
    }
}

fun encodeImage(context: Context, uri: Uri) : String{
    context.contentResolver.let {
        // If decoding fails the bitmap is null, compression is skipped and an empty byte array is
        // encoded.
        var bitmap = it.openInputStream(uri).use { stream -> BitmapFactory.decodeStream(stream) }
        val bos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bArray = bos.toByteArray()
        // Base64.DEFAULT output contains line breaks.
        return Base64.encodeToString(bArray, Base64.DEFAULT)
    }
}

val Int.pxToDp: Int get() {
    // Uses the system display density and truncates toward zero; at density 2.75, 100.pxToDp gives
    // 36 and 10.dpToPx gives 27.
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}

val Int.dpToPx: Int get() {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

val Int.dpToPxFloat: Float get() {
    return this * Resources.getSystem().displayMetrics.density
}

fun getRandomColor(): Int {
    val rnd = Random()
    // Alpha is fixed at 255, so the color is always opaque; each channel is drawn from 0 to 255.
    return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
}

fun Map<String, JsonElement>.getString(key: String): String {
    // A missing key or a non-primitive value such as an object or array gives the empty string.
    return if (this[key]?.isJsonPrimitive ?: false) this[key]?.asString ?: "" else ""
}

fun <T> MutableList<T>.swap(index1: Int, index2: Int) {
    // Throws IndexOutOfBoundsException for an index outside the list; equal indices leave the list
    // unchanged.
    val tmp = this[index1]
    this[index1] = this[index2]
    this[index2] = tmp
}

fun Map<String, JsonElement>.getBoolean(key: String): Boolean {
    return if (this[key]?.isJsonPrimitive ?: false) this[key]?.asBoolean ?: false else false
}

fun Map<String, JsonElement>.getFloat(key: String): Float {
    return if (this[key]?.isJsonPrimitive ?: false) this[key]?.asFloat ?: 0f else 0f
}

fun String.toColor(): Int {
    try {
        // Accepts both "#RRGGBB" and "RRGGBB" forms; any unparseable string gives transparent.
        return if (this.startsWith("#")) Color.parseColor(this) else Color.parseColor("#$this")
    } catch (error: Exception) {
        return Color.TRANSPARENT
    }
}

fun Drawable.resize(resources: Resources,x:Int,y:Int): Drawable{
    // The receiver must be a BitmapDrawable or the cast throws ClassCastException; scaling uses no
    // bilinear filtering.
    val b: Bitmap = (this as BitmapDrawable).bitmap
    val bitmapResized: Bitmap = Bitmap.createScaledBitmap(b,x,y, false)
    return BitmapDrawable(resources, bitmapResized)
}


fun ImageView.tintIt(color: Int) {
    // Transparent is treated as removing the tint rather than applying it.
    if (color == Color.TRANSPARENT) {
        this.colorFilter = null
    } else {
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun View.tintIt(color: Int) {
    // Expects the view to have a background; API 29 and later use BlendModeColorFilter, earlier
    // versions the PorterDuff overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.background.colorFilter = BlendModeColorFilter(color, android.graphics.BlendMode.SRC_ATOP)
    } else {
        this.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun Drawable.tintIt(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.colorFilter = BlendModeColorFilter(color, android.graphics.BlendMode.SRC_ATOP)
    } else {
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun Context.getStatusbarHeight(): Int {
    val result: Int = 24.dpToPx
    // Falls back to 24dp in pixels when the platform dimension is not found, which getIdentifier
    // reports as 0.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else result
}

fun WorkoutClass.hasMoves(): Boolean = !this.moves.isNullOrEmpty()

/**
 * Example: 70 gives 5' 10"; zero or negative gives "0'".
 */
val Int.inchesToHeight: String get() {
    return if (this > 0) {
        "${this / 12}' ${this % 12}\""
    } else {
        "0'"
    }
}

val Int.secondsToPace: String get() {
    // Example: 125 gives "2 min 5 sec"; the seconds part is left out when it is zero.
    return if (this > 0) {
        "${this / 60} min ${(this % 60).run { if (this > 0) "$this sec" else "" }}"
    } else {
        "0min"
    }
}

/**
 * Clamps a channel value into the 0 to 255 range.
 */
fun crimp(c: Int) = min(max(c, 0), 255)

// Darkens the red, green and blue channels by 4%, keeping alpha
fun darken(color: Int): Int {
    // Unpacks the ARGB channels with unsigned shifts, so a set alpha bit does not sign-extend.
    val alpha = 0xff and (color ushr 24)
    var red = 0xff and (color ushr 16)
    var green = 0xff and (color ushr 8)
    var blue = 0xff and color

    // Truncates after scaling; red 200 becomes 192 and red 1 becomes 0.
    red = crimp((red * 0.96).toInt())
    green = crimp((green * 0.96).toInt())
    blue = crimp((blue * 0.96).toInt())

    return alpha shl 24 or (red shl 16) or (green shl 8) or blue
}

fun getShortDayForInt(day: Int): String {
    // 0 is Sunday through 6 for Saturday; any other value gives the empty string.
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
 * GONE removes the view from layout, while INVISIBLE below keeps its space.
 */
val Boolean.visibility: Int get() = if(this) View.VISIBLE else View.GONE
val Boolean.visibilityInvisibility: Int get() = if(this) View.VISIBLE else View.INVISIBLE
