/*
 * Converts raw audio info into its app model through sanitize, returning the nullable result
 * unchanged.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.AudioInfo
import com.weltevia.android.core.data.model.AudioInfoRaw
import io.reactivex.functions.Function

internal object GetOfflineInfoMapper1 : Function<AudioInfoRaw, AudioInfo> {
    override fun apply(it: AudioInfoRaw): AudioInfo? {
        return it.sanitize()
    }
}
