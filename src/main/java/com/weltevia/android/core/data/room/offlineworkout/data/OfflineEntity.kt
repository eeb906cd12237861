/*
 * Mutable copy of an Offline's folder, name, bucket, extension list and s3Key, filled field by
 * field from an Offline and turned back into one by toOffline.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import com.weltevia.android.core.data.model.Offline

data class OfflineEntity(
        var folder: String?,
        var name: String?,
        var bucket: String?,
        var extension: List<String>?,
        var s3Key: String?
) {
    /**
     * Strings start empty and the extension list null.
     */
    constructor(): this("", "", "", null, "")

    constructor(offline: Offline): this(
            offline.folder,
            offline.name,
            offline.bucket,
            offline.extension,
            offline.s3Key)

    fun toOffline(): Offline {
        return Offline(folder, name, bucket, extension, s3Key)
    }
}
