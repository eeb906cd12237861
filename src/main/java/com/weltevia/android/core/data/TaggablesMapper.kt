package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Taggable
import com.weltevia.android.core.data.model.TaggableRaw

import io.reactivex.functions.Function

/**
 * Object to map a list of TaggableRaw objects into a list of Taggable objects.
 */
internal object TaggablesMapper : Function<List<TaggableRaw>, List<Taggable>> {
    /**
     * Raw entries whose toTaggable() returns null are dropped, so the output may be shorter.
     */
    override fun apply(taggables: List<TaggableRaw>): List<Taggable> =
        taggables.map { it.toTaggable() }.filterNotNull()
}
