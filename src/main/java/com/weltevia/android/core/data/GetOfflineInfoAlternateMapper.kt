/*
 * Converts raw audio info into its app model; apply is declared nullable and returns sanitize's
 * result as is.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.AudioInfo
import com.weltevia.android.core.data.model.AudioInfoRaw
import io.reactivex.functions.Function

internal object GetOfflineInfoAlternateMapper : Function<AudioInfoRaw, AudioInfo> {
    override fun apply(it: AudioInfoRaw): AudioInfo? {
        return it.sanitize()
    }
}
