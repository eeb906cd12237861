@file:JvmName("StringExtKt")

package com.weltevia.android.player_v2.media.extensions

import android.net.Uri

/**
 * A null string gives Uri.EMPTY.
 */
fun String?.toUri(): Uri = this?.let { Uri.parse(it) } ?: Uri.EMPTY
