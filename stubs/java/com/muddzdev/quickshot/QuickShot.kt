// Stand-in for QuickShot (com.muddzdev.quickshot, not served): draws a view into a bitmap and saves it as a JPG file in
// the folder given (the internal path when set, else the path), off the main thread; the saved file's path, or the
// failure, is reported on the main thread.
package com.muddzdev.quickshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class QuickShot private constructor(private val view: View) {

    interface QuickShotListener {
        fun onQuickShotSuccess(path: String?)
        fun onQuickShotFailed()
    }

    private var internalPath: String? = null
    private var path: String? = null
    private var listener: QuickShotListener? = null

    fun setInternalPath(internalPath: String?): QuickShot = apply { this.internalPath = internalPath }

    fun setPath(path: String?): QuickShot = apply { this.path = path }

    fun setResultListener(listener: QuickShotListener): QuickShot = apply { this.listener = listener }

    /** Draws the view now (on the calling, main thread) and writes the file in the background. */
    fun save() {
        val mainHandler = Handler(Looper.getMainLooper())
        val folder = internalPath ?: path
        val bitmap = if (view.width > 0 && view.height > 0) {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        } else null
        if (bitmap == null || folder == null) {
            mainHandler.post { listener?.onQuickShotFailed() }
            return
        }
        thread {
            val file = File(folder, "QuickShot_${System.currentTimeMillis()}.jpg")
            val saved = runCatching {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }.getOrDefault(false)
            if (!saved) file.delete()
            mainHandler.post { if (saved) listener?.onQuickShotSuccess(file.absolutePath) else listener?.onQuickShotFailed() }
        }
    }

    companion object {
        @JvmStatic
        fun of(view: View): QuickShot = QuickShot(view)
    }
}
