package com.weltevia.android.core.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.util.TypedValue

import com.weltevia.android.core.data.model.WelteviaItem
import com.weltevia.android.core.data.model.WorkoutClass

import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/**
 * File, query-string and display helpers.
 */
object Utils {

    /**
     * Downloaded classes live here; the path ends with '/', so a file name can be appended.
     */
    @JvmStatic
    fun getOfflineFolder(context: Context?): String = File(context!!.filesDir, "offline").absolutePath + "/"

    /**
     * Pictures made with the camera are saved here.
     */
    @JvmStatic
    fun getPictureFolder(context: Context): String = File(context.filesDir, "pictures").absolutePath + "/"

    /**
     * True when fileName names a file in the offline folder.
     */
    @JvmStatic
    fun isFileExist(context: Context?, fileName: String?): Boolean =
        Strings.notEmpty(fileName) && File(getOfflineFolder(context) + fileName).exists()

    /**
     * Deletes fileName from the offline folder.
     */
    @JvmStatic
    fun deleteFile(context: Context?, fileName: String?): Boolean =
        Strings.notEmpty(fileName) && File(getOfflineFolder(context) + fileName).delete()

    /**
     * Deletes dir with everything in it.
     */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir?.deleteRecursively() ?: false

    /**
     * Deletes the decrypted temp copies that OfflineRepository.createTemp leaves in the cache dir.
     */
    @JvmStatic
    fun deleteTempDir(context: Context) {
        context.cacheDir.listFiles { file -> file.name.startsWith("temp_") }?.forEach { it.delete() }
    }

    /**
     * Starts the app again from its launcher activity, on a new task.
     */
    @JvmStatic
    fun doRestart(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun isAirplaneModeOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    @JvmStatic
    fun dp2px(resources: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    /**
     * Bytes as text, e.g. 1536 gives "1.5 KB".
     */
    @JvmStatic
    fun sizeFormat(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /**
     * Share of the workout listened to, 1 being its whole duration. A workout without a duration gives 0.
     */
    @JvmStatic
    fun getPercentCompleted(workout: WorkoutClass, timeListened: Long): Float {
        val duration = workout.duration ?: 0
        return if (duration > 0) timeListened.toFloat() / duration else 0f
    }

    /**
     * Wraps each emphasized part of text in <b> tags, for HtmlCompat.fromHtml.
     */
    @JvmStatic
    fun getEmphasizedText(text: String, emphasizedText: List<String>?): String {
        var result = text
        emphasizedText?.filter { it.isNotEmpty() }?.forEach { result = result.replace(it, "<b>$it</b>") }
        return result
    }

    /**
     * The inverse of splitQuery: {"level": ["1", "2"]} gives "level=1&level=2".
     */
    @JvmStatic
    fun generateQuery(params: MutableMap<String, List<String>>): String =
        params.flatMap { entry ->
            entry.value.map { URLEncoder.encode(entry.key, "UTF-8") + "=" + URLEncoder.encode(it, "UTF-8") }
        }.joinToString("&")

    /**
     * Splits a query string into its parameters, keeping every value of a repeated name in order:
     * "level=1&level=2&type=run" gives {"level": ["1", "2"], "type": ["run"]}.
     */
    @JvmStatic
    fun splitQuery(query: String): Map<String, List<String>> {
        val params = LinkedHashMap<String, MutableList<String>>()
        query.substringAfter('?').split("&").filter { it.isNotEmpty() }.forEach { pair ->
            val key = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            val value = if (pair.contains('=')) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else ""
            params.getOrPut(key) { mutableListOf() }.add(value)
        }
        return params
    }

    /**
     * The classes among items, in order.
     */
    @JvmStatic
    fun getClsList(items: List<WelteviaItem>): List<WorkoutClass> = items.mapNotNull { it.cls }

    /**
     * Each class wrapped as an item, e.g. to become a category's children.
     */
    @JvmStatic
    fun getWelteviaItemList(classes: List<WorkoutClass>): List<WelteviaItem> = classes.map { WelteviaItem(cls = it) }
}
