package com.weltevia.android.camera

import android.Manifest

/**
 * Asked for before taking a picture with the camera.
 */
val PERMISSIONS_REQUIRED_CAMERA = arrayOf(Manifest.permission.CAMERA)

/**
 * Asked for before picking a picture from the gallery.
 */
val PERMISSIONS_REQUIRED_EXTERNAL_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
