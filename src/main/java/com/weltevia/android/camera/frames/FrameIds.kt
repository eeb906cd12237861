package com.weltevia.android.camera.frames

import com.weltevia.android.camera.R

/**
 * The frames offered over the picture, by drawable id. Position 0 is "no frame".
 */
val frameIds = listOf(0, R.drawable.frame1)
