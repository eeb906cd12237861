// Stand-in for uCrop's UCropFragment (com.yalantis.ucrop): shows the source image centre-cropped to fill the view, with
// the crop area (centred, at the aspect ratio) outlined as the Options ask (dimmed outside, frame, grid); there are no
// crop gestures. cropAndSaveImage() writes that crop, scaled down to the maximum size, to the destination Uri in the
// compression format and quality asked for, and reports a UCropResult to the host (its Activity or parent Fragment when
// that is a UCropFragmentCallback).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlin.math.min
import kotlin.math.roundToInt

class UCropFragment : Fragment() {

    /**
     * uCrop declares these as public fields named mResultCode and mResultData, so code written
     * against uCrop reads them under other names.
     */
    class UCropResult(val resultCode: Int, val resultData: Intent)

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: UCropFragmentCallback? = null

    private val args: Bundle get() = requireArguments()
    private val aspectRatio: Float
        get() {
            val x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            return if (x > 0f && y > 0f) x / y else 0f
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements neither leaves callback null, and crop results are dropped;
        // uCrop's fragment instead throws ClassCastException when its Context is not a
        // UCropFragmentCallback.
        callback = parentFragment as? UCropFragmentCallback ?: context as? UCropFragmentCallback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val source = args.getParcelable<Uri>(UCrop.EXTRA_INPUT_URI)
        val appContext = context.applicationContext
        // A missing or undecodable source just leaves the image empty; uCrop's fragment reports
        // that as an error result through onCropFinish.
        if (source != null) {
            thread {
                val bitmap = runCatching { decode(appContext, source, 0, 0) }.getOrNull()
                mainHandler.post { if (bitmap != null) image.setImageBitmap(bitmap) }
            }
        }
        return FrameLayout(context).apply {
            addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(CropOverlayView(context, args, aspectRatio),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /** The crop action: crops off the main thread and reports the result to the callback on the main thread. */
    fun cropAndSaveImage() {
        val appContext = requireContext().applicationContext
        val args = Bundle(args)
        val ratio = aspectRatio
        callback?.loadingProgress(true)
        thread {
            val result = try {
                val destination = requireNotNull(args.getParcelable<Uri>(UCrop.EXTRA_OUTPUT_URI)) { "No output Uri" }
                val cropped = crop(appContext, args, ratio)
                val format = args.getString(UCrop.EXTRA_COMPRESSION_FORMAT_NAME)?.let { Bitmap.CompressFormat.valueOf(it) }
                    ?: Bitmap.CompressFormat.JPEG
                val quality = args.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90)
                val out = if (destination.scheme == "file") FileOutputStream(destination.path!!)
                    else requireNotNull(appContext.contentResolver.openOutputStream(destination)) { "Cannot write $destination" }
                out.use { check(cropped.compress(format, quality, it)) { "Cannot compress the cropped image" } }
                // uCrop also puts the crop's aspect ratio and its X and Y offsets in this intent;
                // here only the Uri, width and height are set.
                UCropResult(Activity.RESULT_OK, Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.width)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.height))
            } catch (e: Exception) {
                UCropResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
            }
            mainHandler.post {
                callback?.loadingProgress(false)
                callback?.onCropFinish(result)
            }
        }
    }

    /** A centred crop of the source at the aspect ratio (the whole image without one), no larger than the maximum size. */
    private fun crop(context: Context, args: Bundle, ratio: Float): Bitmap {
        val source = requireNotNull(args.getParcelable<Uri>(UCrop.EXTRA_INPUT_URI)) { "No input Uri" }
        val maxWidth = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxHeight = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0)
        val bitmap = decode(context, source, maxWidth, maxHeight)
        var width = bitmap.width
        var height = bitmap.height
        if (ratio > 0f) {
            if (width > height * ratio) width = (height * ratio).roundToInt() else height = (width / ratio).roundToInt()
        }
        var scale = 1f
        if (maxWidth > 0 && maxHeight > 0) scale = min(1f, min(maxWidth / width.toFloat(), maxHeight / height.toFloat()))
        val matrix = Matrix().apply { setScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height, matrix, true)
    }

    /** Decodes the image upright (by its EXIF orientation), subsampled while it stays at least twice the given size. */
    private fun decode(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        val wantWidth = if (reqWidth > 0) reqWidth else 2048
        val wantHeight = if (reqHeight > 0) reqHeight else 2048
        while (bounds.outWidth / (sample * 2) >= wantWidth * 2 && bounds.outHeight / (sample * 2) >= wantHeight * 2) sample *= 2
        val bitmap = resolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IllegalArgumentException("Cannot decode $uri")
        val orientation = runCatching {
            resolver.openInputStream(uri)!!.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        // Only the three rotations are applied; uCrop also undoes the mirrored EXIF orientations
        // (flips, transpose and transverse), which here stay unflipped.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        if (degrees == 0f) return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setRotate(degrees) }, true)
    }

    /** Dims the view outside the crop area and draws the crop frame and grid when the Options ask for them. */
    private class CropOverlayView(context: Context, args: Bundle, private val ratio: Float) : View(context) {
        private val dimmedColor = args.getInt(UCrop.EXTRA_DIMMED_LAYER_COLOR, 0x8C000000.toInt())
        private val showFrame = args.getBoolean(UCrop.EXTRA_SHOW_CROP_FRAME, true)
        private val showGrid = args.getBoolean(UCrop.EXTRA_SHOW_CROP_GRID, true)
        private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = 0xCCFFFFFF.toInt()
            strokeWidth = resources.displayMetrics.density
        }
        private val cropRect = RectF()
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            if (ratio > 0f && w > h * ratio) {
                val cw = h * ratio
                cropRect.set((w - cw) / 2, 0f, (w + cw) / 2, h)
            } else if (ratio > 0f) {
                val ch = w / ratio
                cropRect.set(0f, (h - ch) / 2, w, (h + ch) / 2)
            } else {
                cropRect.set(0f, 0f, w, h)
            }
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, w, h, Path.Direction.CW)
            path.addRect(cropRect, Path.Direction.CW)
            canvas.drawPath(path, Paint().apply { color = dimmedColor })
            if (showGrid) {
                for (i in 1..2) {
                    val x = cropRect.left + cropRect.width() * i / 3
                    val y = cropRect.top + cropRect.height() * i / 3
                    canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint)
                    canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint)
                }
            }
            if (showFrame) canvas.drawRect(cropRect, linePaint)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): UCropFragment = UCropFragment().apply { arguments = bundle }
    }
}
