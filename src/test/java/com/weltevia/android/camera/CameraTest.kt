/*
 * Robolectric tests of the camera screen's gallery path, with native graphics so bitmaps really
 * decode and their pixels can be read. cameraWithPicture writes a PNG to the cache, opens
 * CameraActivity for a gallery pick, hands back that file's Uri as the pick result and waits for
 * the crop fragment's image. The tests then either add a sticker and frame and save, or cancel,
 * and read the activity's result. until polls because decoding and writing run off the main
 * looper.
 */
package com.weltevia.android.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest : AppTest() {

    /** Lets background work (image decoding, downloads, the file write) finish until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Up to 200 checks, each followed by a 25 ms sleep and idle(25); the condition is tested
        // before each wait, so one that already holds returns at once.
        repeat(200) { if (condition()) return; Thread.sleep(25); idle(25) }
        throw AssertionError("timed out")
    }

    /**
     * Each of the red, green and blue channels must differ by under 40 out of 255; for example,
     * expected 0,0,255 against 10,20,230 passes, since 10, 20 and 25 are all under 40.
     */
    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 40 }

    /** Opens the camera screen for a gallery pick and hands it a 3:1 picture: blue in its middle third, green around it. */
    private fun cameraWithPicture(): CameraActivity {
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(app.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // Columns 200 to 399 over all 200 rows turn blue, leaving 200-pixel green strips on the
        // left and right.
        for (x in 200 until 400) for (y in 0 until 200) bitmap.setPixel(x, y, Color.BLUE)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val camera = open(CameraActivity::class.java, Intent(app, CameraActivity::class.java).putExtra(CameraActivity.PICK_FROM, CameraActivity.PICK_FROM_GALLERY))
        val pick = shadowOf(camera).nextStartedActivityForResult
        // The screen must start a picker for result with PICK_FROM_GALLERY as request code;
        // receiveResult then delivers the file's Uri as if it had been picked.
        assertEquals(CameraActivity.PICK_FROM_GALLERY, pick.requestCode)
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        val crop = camera.supportFragmentManager.findFragmentByTag("UCropFragment")!!
        // The crop fragment's first child is taken as the ImageView holding the picture; a
        // drawable there means decoding is done before the test touches the controls.
        until { ((crop.requireView() as ViewGroup).getChildAt(0) as ImageView).drawable != null }
        return camera
    }

    @Test
    fun pictureIsCroppedStickeredFramedAndSaved() {
        signUp()
        val camera = cameraWithPicture()
        camera.findViewById<View>(R.id.camera_add_sticker).performClick()
        until { camera.supportFragmentManager.findFragmentByTag("sticker_list")?.view != null }
        val sheet = camera.supportFragmentManager.findFragmentByTag("sticker_list")!!.requireView()
        // A new user has the one sticker earned with no workouts, and no streak tile
        val sticker = sheet.findViewById<RecyclerView>(R.id.stickers_recycler_view).also { assertEquals(1, it.adapter!!.itemCount) }
            .getChildAt(0).findViewById<ImageView>(R.id.sticker_image)
        until { sticker.drawable != null }
        idle(500) // Picasso's fade-in
        sticker.performClick()
        idle()
        // The second entry of the frame selector (child 1) is chosen before saving.
        camera.findViewById<RecyclerView>(R.id.frame_selector).getChildAt(1).performClick()
        camera.findViewById<View>(R.id.save_photo).performClick()
        until { camera.isFinishing }

        assertEquals(CameraActivity.IMAGE_SUCCESS, shadowOf(camera).resultCode)
        // The result carries the saved file's Uri, as a string, under PICKER_IMG.
        val saved = File(Uri.parse(shadowOf(camera).resultIntent.getStringExtra(CameraActivity.PICKER_IMG)).path!!)
        val out = saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The square holds the middle of the picture only; the sticker sits at its centre; the frame covers its edge
        assertTrue(near(Color.BLUE, out.getPixel(out.width / 4, out.height / 4)))
        assertTrue(near(Color.parseColor("#FF1547"), out.getPixel(out.width / 2, out.height / 2)))
        assertFalse(near(Color.BLUE, out.getPixel(2, 2)))
    }

    @Test
    fun cancelReturnsNoPath() {
        signUp()
        val camera = cameraWithPicture()
        camera.findViewById<View>(R.id.cancel).performClick()
        // Cancel finishes at once, so no polling is needed; the result is RESULT_CANCELED with no
        // PICKER_IMG path.
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        assertNull(shadowOf(camera).resultIntent?.getStringExtra(CameraActivity.PICKER_IMG))
    }
}
