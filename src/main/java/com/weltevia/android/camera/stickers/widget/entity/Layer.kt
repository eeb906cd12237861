package com.weltevia.android.camera.stickers.widget.entity

/**
 * Where an entity sits on the sticker canvas: its centre, in canvas pixels, and its scale.
 */
class Layer {
    var x = 0f
    var y = 0f
    var scale = 1f
}
