/*
 * Lets the user get a photo from the camera or the gallery, crop it to a square, decorate it with
 * a frame and stickers, and return the composed picture to the caller. onCreate reads PICK_FROM
 * and starts either the camera or the gallery flow. Each flow first asks for permission if needed
 * and resumes through onRequestPermissionsResult. The picked image comes back in onActivityResult
 * and is cropped in an embedded UCrop fragment. Streak and sticker data are loaded in the
 * background into shared fields that openStickers later passes to the picker. savePicture captures
 * the preview layout to a file and sendPicture returns its URI.
 */
package com.weltevia.android.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.camera.frames.FrameViewAdapter
import com.weltevia.android.camera.stickers.PickStickerDialogFragment
import com.weltevia.android.camera.stickers.widget.MotionView
import com.weltevia.android.camera.stickers.widget.entity.ImageEntity
import com.weltevia.android.camera.stickers.widget.entity.Layer
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.base.ParentActivity
import com.muddzdev.quickshot.QuickShot
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import java.io.IOException

/**
 * Hosts the crop fragment through UCropFragmentCallback and holds the camera output URI and the
 * sticker data between callbacks.
 */
class CameraActivity : ParentActivity(), UCropFragmentCallback {

    companion object {
        /**
         * Intent extra key whose Int value selects the flow: PICK_FROM_CAMERA or
         * PICK_FROM_GALLERY; any other value, or a missing extra, finishes the activity.
         */
        const val PICK_FROM = "PICK_FROM"
        const val PICK_FROM_CAMERA = 292
        const val PICK_FROM_GALLERY = 293
        /**
         * Result code set on success in place of RESULT_OK, so callers must compare against this
         * value to read PICKER_IMG.
         */
        const val IMAGE_SUCCESS = 295
        const val PICKER_IMG = "PICKER_IMG"
        const val IMG_SOURCE = "IMG_SOURCE"
        const val OPEN_STICKERS = "OPEN_STICKERS"

        /**
         * True only when every permission in PERMISSIONS_REQUIRED_CAMERA is granted; an empty
         * array would give true, because all() on no elements returns true.
         */
        fun hasCameraPermission(context: Context) = PERMISSIONS_REQUIRED_CAMERA.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        fun hasExternalStoragePermission(context: Context) = PERMISSIONS_REQUIRED_EXTERNAL_STORAGE.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Set just before launching the camera so onActivityResult knows where the full-size photo was
     * written; it stays null if no camera app resolved or the file could not be created.
     */
    private var photoURI: Uri? = null
    /**
     * Days of the daily streak; it stays 0 until getDailyStreak succeeds, and it stays 0 on error.
     */
    private var streakCount = 0
    /**
     * Filled in the background by initContent and handed to the sticker picker; it may hold a
     * "STREAK_ITEM" marker first, followed by the sticker image URLs.
     */
    private val stickersUrl = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        when {
            // A missing extra reads as -1, which matches neither code, so the else branch finishes
            // the activity.
            PICK_FROM_CAMERA == intent.getIntExtra(PICK_FROM, -1) -> pickFromPhoto()
            PICK_FROM_GALLERY == intent.getIntExtra(PICK_FROM, -1) -> pickFromGallery()
            else -> finish()
        }

        // Runs even when a branch above called finish(), so the views and the network calls are
        // still set up in that case.
        initContent()
    }

    private fun pickFromGallery() {
        if (!hasExternalStoragePermission(this))
            // Request code 302 sends the result to onRequestPermissionsResult, which calls
            // pickFromGallery again once permission is granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED_EXTERNAL_STORAGE, 302)
        else {
            var intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            val mimetypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            // Wrapping the intent in a chooser makes the system show the app picker every time
            // instead of using a saved default.
            intent = Intent.createChooser(intent, getString(R.string.select_picture))
            // The selected image URI comes back in onActivityResult under the PICK_FROM_GALLERY
            // request code.
            startActivityForResult(intent, PICK_FROM_GALLERY)
        }
    }

    private fun pickFromPhoto() {
        if (!hasCameraPermission(this))
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED_CAMERA, 301)
        else{
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The intent is only launched if some app can handle image capture; otherwise nothing
            // happens and the activity stays open.
            takePictureIntent.resolveActivity(packageManager)?.also {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    showToast("Error while getting a new picture")
                    finish()
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must match the FileProvider declared for this application id,
                    // or getUriForFile throws IllegalArgumentException.
                    photoURI = FileProvider.getUriForFile(
                        this,
                        "${appConfig.applicationId}.fileprovider",
                        it
                    )
                    // With EXTRA_OUTPUT set, the camera app writes to photoURI, and the result
                    // intent is not used to deliver the image.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // These extras are not part of the platform API and only ask the camera
                        // app to open the front camera; apps are free to ignore them.
                        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                        takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)

                    } else {
                        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                    }
                    // The result arrives in onActivityResult with the PICK_FROM_CAMERA request
                    // code and is read from the photoURI field.
                    startActivityForResult(takePictureIntent, PICK_FROM_CAMERA)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Result codes other than RESULT_OK and RESULT_CANCELED fall through, and the activity
        // stays open.
        when (resultCode) {
            Activity.RESULT_CANCELED -> finish()

            Activity.RESULT_OK -> when {
                PICK_FROM_GALLERY == requestCode -> {
                    val imageUri = data!!.data
                    if (imageUri != null) {
                        setImageForCrop(imageUri)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                PICK_FROM_CAMERA == requestCode -> {
                    // Copied into a local val so the null check smart-casts; the field is a
                    // mutable var and cannot be smart-cast directly.
                    val photoURI = this.photoURI
                    if (photoURI != null) {
                        setImageForCrop(photoURI)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }

    override fun loadingProgress(showLoader: Boolean) {
    }

    /**
     * Embeds the cropper as a fragment inside crop_rotate_view instead of starting the UCrop
     * activity, so the frame and sticker views of this layout stay around it.
     */
    private fun setImageForCrop(uri: Uri) {
        // The timestamp keeps each crop output separate in cacheDir, for example
        // image_temp1700000000000.jpg.
        val imageName = "image_temp" + System.currentTimeMillis() + ".jpg"
        var destinationUri = UCrop.of(
            uri,
            Uri.fromFile(File(cacheDir, imageName))
        ).withMaxResultSize(1000, 1000)
            .withAspectRatio(1f,1f)

        var options = UCrop.Options()
        options.setShowCropGrid(false)
        options.setHideBottomControls(true)
        options.setShowCropFrame(false)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        options.setDimmedLayerColor(Color.TRANSPARENT)
        options.setAllowedGestures(3,3,3)

        destinationUri = destinationUri.withOptions(options)
        // The intent is built only for its extras bundle, which carries the source, the
        // destination and the options into getFragment.
        val intent = destinationUri.getIntent(this)
        val cropFragment = destinationUri.getFragment(intent.extras)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.crop_rotate_view, cropFragment!!, "UCropFragment")
            .commitAllowingStateLoss()
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile appends random characters to the prefix, so names stay unique even within
        // the same millisecond; the folder is app-specific external storage.
        return File.createTempFile(
            "image_temp" + System.currentTimeMillis(), /* prefix */
            ".jpg", /* suffix */
            getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }

    private fun initContent() {

        // When IMG_SOURCE is given, that image is shown directly in view_result and the save
        // button is revealed.
        intent!!.getStringExtra(IMG_SOURCE)?.let{
            findViewById<ImageView>(R.id.view_result).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.save_photo).visibility = View.VISIBLE
            Picasso.get().load(it).fit().centerCrop().into(findViewById<View>(R.id.view_result) as ImageView)
        }

        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.save_photo).setOnClickListener {
            savePicture()
        }

        // Stickers start out non-interactive; only the add-sticker mode enables touch on
        // motion_view.
        findViewById<MotionView>(R.id.motion_view).isEnabled = false

        findViewById<TextView>(R.id.camera_add_sticker).setOnClickListener {
            findViewById<TextView>(R.id.camera_help).text = getString(R.string.camera_help_stickers)
            findViewById<TextView>(R.id.camera_move_scale).setTextColor(ContextCompat.getColor(this,R.color.neutral4))
            findViewById<TextView>(R.id.camera_add_sticker).setTextColor(ContextCompat.getColor(this,R.color.neutral9))
            findViewById<MotionView>(R.id.motion_view).isEnabled = true
            openStickers()
        }

        findViewById<TextView>(R.id.camera_move_scale).setOnClickListener {
            findViewById<TextView>(R.id.camera_help).text = getString(R.string.camera_help_move_scale)
            findViewById<TextView>(R.id.camera_move_scale).setTextColor(ContextCompat.getColor(this,R.color.neutral9))
            findViewById<TextView>(R.id.camera_add_sticker).setTextColor(ContextCompat.getColor(this,R.color.neutral4))
            findViewById<MotionView>(R.id.motion_view).isEnabled = false
        }

        // Tapping a frame in the selector sets that drawable resource on frame_view, which lies
        // over the photo.
        findViewById<RecyclerView>(R.id.frame_selector).adapter = FrameViewAdapter(selectFrameListener = {
            findViewById<ImageView>(R.id.frame_view).setImageResource(it)
        })

        // doAfterTerminate runs after the streak result or error has been delivered, so
        // streakCount is already set when the stickers request starts.
        apiService.getDailyStreak()
            .doAfterTerminate{
                apiService.getStickers()
                    .subscribe({
                        // A positive streak puts the "STREAK_ITEM" marker before the sticker URLs;
                        // with 3 days and two stickers the list becomes [STREAK_ITEM, url1, url2].
                        if(streakCount > 0)
                            stickersUrl.add("STREAK_ITEM")

                        it.stickers.forEach{
                            stickersUrl.add(it.imageUrl)
                        }
                    },{
                        _ ->
                    })
                    .autoDispose(disposables)
            }
            .subscribe({ streak ->
                streakCount = streak.days
            },{
            })
            .autoDispose(disposables)

        intent.extras?.let{
            // Opening straight into stickers also preselects frame1 and marks position 1 in the
            // adapter, then refreshes the list so the highlight shows.
            if(it.getBoolean(OPEN_STICKERS, false)){
                findViewById<ImageView>(R.id.frame_view).setImageResource(R.drawable.frame1)
                (findViewById<RecyclerView>(R.id.frame_selector).adapter as FrameViewAdapter).selectedPosition = 1
                findViewById<RecyclerView>(R.id.frame_selector).adapter?.notifyDataSetChanged()
                // The sticker list is filled asynchronously, so at this point it holds only what
                // the network calls have delivered so far.
                openStickers()
            }
        }

    }

    private fun savePicture(){
        
        // Captures view_preview as an image, so the saved picture contains the photo, the frame
        // and the stickers as they are laid out on screen.
        QuickShot.of(findViewById<ConstraintLayout>(R.id.view_preview))
            .setInternalPath(Utils.getPictureFolder(this))
            .setPath(Utils.getPictureFolder(this))
            .setResultListener(
                object : QuickShot.QuickShotListener{
                override fun onQuickShotSuccess(path: String?) {
                    sendPicture(path)
                }
                override fun onQuickShotFailed() {
                    Toast.makeText(this@CameraActivity,"Couldn't save image, please try again", Toast.LENGTH_LONG).show()
                }

            }).save()
    }

    private fun sendPicture(path: String?) {

        // A null path leaves the activity open with no result set.
        if (path != null) {
            val returnIntent = Intent()
            returnIntent.putExtra(PICKER_IMG, Uri.fromFile(File(path)).toString())
            setResult(IMAGE_SUCCESS, returnIntent)
            finish()
        }
    }

    private fun openStickers() {
        val picker = PickStickerDialogFragment.newInstance()
        // The picker receives the current sticker list and streak count when it opens; the
        // listener adds each chosen bitmap as a sticker.
        picker.stickersUrl = stickersUrl
        picker.streakCount = streakCount
        picker.listener = {
            addSticker(it)
        }
        picker.show(supportFragmentManager, "sticker_list")
    }

    private fun addSticker(stickerBmp: Bitmap) {
        // Posting defers the work until after pending layout, so the width and height of
        // motion_view used to size the sticker are measured values.
        findViewById<MotionView>(R.id.motion_view).post {
            val layer = Layer()
            val entity = ImageEntity(
                layer,
                stickerBmp,
                findViewById<MotionView>(R.id.motion_view).width,
                findViewById<MotionView>(R.id.motion_view).height
            )
            findViewById<MotionView>(R.id.motion_view).addEntityAndPosition(entity)
            // After the first sticker is added, the add button's label changes to the add/move
            // text.
            findViewById<TextView>(R.id.camera_add_sticker).text = getString(R.string.add_move_stickers)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 301 and 302 are the request codes used by pickFromPhoto and pickFromGallery; only the
        // first result is checked, and an empty result, as from a cancelled dialog, finishes like
        // a denial.
        if (requestCode == 301) {
            val status = grantResults.firstOrNull()
            if (status == null || status != PackageManager.PERMISSION_GRANTED) {
                // When user denies permission
                finish()
            } else {
                pickFromPhoto()
            }
        } else if (requestCode == 302) {
            val status = grantResults.firstOrNull()
            if (status == null || status != PackageManager.PERMISSION_GRANTED) {
                // When user denies permission
                finish()
            } else {
                pickFromGallery()
            }
        }
    }

}
