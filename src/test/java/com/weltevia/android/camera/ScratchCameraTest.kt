package com.weltevia.android.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.camera.stickers.PickStickerDialogFragment
import com.weltevia.android.camera.stickers.widget.MotionView
import com.weltevia.android.testing.AppTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ScratchCameraTest : AppTest() {
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotBlank()) out += v.javaClass.simpleName + ":" + v.text
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
    private fun settle() { for (i in 0 until 10) { Thread.sleep(100); idle(100) } }

    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        signUp()
        launch()
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(app.cacheDir, "picked.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cam = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java).putExtra(CameraActivity.PICK_FROM, CameraActivity.PICK_FROM_GALLERY)).setup().get()
        idle()
        val req = shadowOf(cam).nextStartedActivityForResult
        println("PICK: " + req?.intent + " code=" + req?.requestCode)
        shadowOf(cam).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle()
        println("CROP: " + cam.supportFragmentManager.findFragmentByTag("UCropFragment"))
        println("TEXTS: " + texts(cam.window.decorView))
        cam.findViewById<View>(R.id.camera_add_sticker).performClick()
        settle()
        val sheet = cam.supportFragmentManager.findFragmentByTag("sticker_list") as PickStickerDialogFragment
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.stickers_recycler_view)
        println("STICKERS: " + sheet.stickersUrl + " children=" + rv.childCount)
        rv.getChildAt(0)?.findViewById<View>(R.id.sticker_image)?.performClick()
        settle()
        val mv = cam.findViewById<MotionView>(R.id.motion_view)
        println("MOTION: " + mv.width + "x" + mv.height)
        val frames = cam.findViewById<RecyclerView>(R.id.frame_selector)
        println("FRAMES: " + frames.childCount)
        frames.getChildAt(1)?.performClick()
        settle()
        println("FRAME: " + cam.findViewById<ImageView>(R.id.frame_view).drawable)
        println("SAVE VISIBLE: " + cam.findViewById<View>(R.id.save_photo).visibility)
        cam.findViewById<View>(R.id.save_photo).performClick()
        settle()
        val path = Uri.parse(shadowOf(cam).resultIntent.getStringExtra(CameraActivity.PICKER_IMG)).path!!
        val out = File(path).readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        println("OUT: " + out.width + "x" + out.height + " centre=" + Integer.toHexString(out.getPixel(out.width/2, out.height/2)) + " corner=" + Integer.toHexString(out.getPixel(3, 3)) + " q=" + Integer.toHexString(out.getPixel(out.width/4, out.height/2)))
        println("RESULT: " + shadowOf(cam).resultCode + " " + shadowOf(cam).resultIntent?.getStringExtra(CameraActivity.PICKER_IMG) + " finishing=" + cam.isFinishing)
    }
}
