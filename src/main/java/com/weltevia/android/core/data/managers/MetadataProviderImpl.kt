/*
 * Keeps the latest metadata for synchronous reads and also pushes each update through a
 * BehaviorSubject. New subscribers get the latest value at once, the newest value is kept under
 * backpressure, and values are delivered on the main thread.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.onboarding.ApptivMetadata

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Metadata provider implementation: holds the current metadata and publishes every update to subscribers.
 */
class MetadataProviderImpl : MetadataProvider {
    private var metadata : ApptivMetadata? = null
    private val metadataSubject : BehaviorSubject<ApptivMetadata> = BehaviorSubject.create()

    override fun getMetadata(): ApptivMetadata? {
        // Stays null until setMetadata is first called.
        return metadata
    }

    override fun setMetadata(metadata: ApptivMetadata) {
        this.metadata = metadata
        metadataSubject.onNext(metadata)
    }

    override fun requestMetadata(): Flowable<ApptivMetadata> {
        return metadataSubject.toFlowable(BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread())
    }

}
