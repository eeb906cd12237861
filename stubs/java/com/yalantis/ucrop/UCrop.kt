// Stand-in for uCrop's UCrop builder (com.yalantis.ucrop; the served com.yalantis:ucrop 2.2.0 has no UCropFragment): it
// collects the source and destination Uris, aspect ratio, maximum size and Options into the arguments of a UCropFragment.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(source: Uri, destination: Uri) {

    private val cropBundle = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        cropBundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
        cropBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        cropBundle.putInt(EXTRA_MAX_SIZE_X, width)
        cropBundle.putInt(EXTRA_MAX_SIZE_Y, height)
    }

    fun withOptions(options: Options): UCrop = apply { cropBundle.putAll(options.optionBundle) }

    /** An intent carrying the crop settings as extras (there is no crop activity here: the crop runs in UCropFragment). */
    fun getIntent(context: Context): Intent = Intent().putExtras(cropBundle)

    /** A crop fragment for the given settings (from getIntent's extras), or for this builder's when null. */
    fun getFragment(bundle: Bundle?): UCropFragment = UCropFragment.newInstance(Bundle(bundle ?: cropBundle))

    /**
     * uCrop's Options also has setters for toolbar colours, titles and more; only these seven are
     * here.
     */
    class Options {
        // This is internal, so only this module can read it, unlike uCrop's public
        // getOptionBundle.
        internal val optionBundle = Bundle()

        fun setCompressionFormat(format: Bitmap.CompressFormat) = optionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name)
        fun setCompressionQuality(quality: Int) = optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)
        fun setAllowedGestures(tabScale: Int, tabRotate: Int, tabAspectRatio: Int) =
            optionBundle.putIntArray(EXTRA_ALLOWED_GESTURES, intArrayOf(tabScale, tabRotate, tabAspectRatio))
        fun setDimmedLayerColor(color: Int) = optionBundle.putInt(EXTRA_DIMMED_LAYER_COLOR, color)
        fun setShowCropFrame(show: Boolean) = optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show)
        fun setShowCropGrid(show: Boolean) = optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show)
        fun setHideBottomControls(hide: Boolean) = optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide)
    }

    /**
     * uCrop also offers getOutput and getError to read a result intent; callers here must read
     * EXTRA_OUTPUT_URI and EXTRA_ERROR themselves.
     */
    companion object {
        const val RESULT_ERROR = 96
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "$PREFIX.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "$PREFIX.ImageHeight"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "$PREFIX.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "$PREFIX.MaxSizeY"
        const val EXTRA_COMPRESSION_FORMAT_NAME = "$PREFIX.CompressionFormatName"
        const val EXTRA_COMPRESSION_QUALITY = "$PREFIX.CompressionQuality"
        const val EXTRA_ALLOWED_GESTURES = "$PREFIX.AllowedGestures"
        const val EXTRA_DIMMED_LAYER_COLOR = "$PREFIX.DimmedLayerColor"
        const val EXTRA_SHOW_CROP_FRAME = "$PREFIX.ShowCropFrame"
        const val EXTRA_SHOW_CROP_GRID = "$PREFIX.ShowCropGrid"
        const val EXTRA_HIDE_BOTTOM_CONTROLS = "$PREFIX.HideBottomControls"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
    }
}
