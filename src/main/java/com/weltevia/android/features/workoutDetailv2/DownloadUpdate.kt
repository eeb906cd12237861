/*
 * Bundles label and icon values with an optional check mark state and progress, both null by
 * default.
 */
package com.weltevia.android.features.workoutDetailv2

class DownloadUpdate(val label: Int, val icon: Int, val checkMarkState: Boolean? = null, val progress: Int? = null) {
    companion object {
        const val CLEAR_DOWNLOAD_PROGRESS = -1
    }
}
