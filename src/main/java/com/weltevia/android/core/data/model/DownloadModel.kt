package com.weltevia.android.core.data.model

class DownloadModel {
    /**
     * A class's download state: the download id while it runs, -2 when done, -1 when not on disk.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TransferStatus
}
