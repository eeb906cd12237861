/*
 * Pairs a nullable getter and a setter with requestMetadata, a Flowable that emits ApptivMetadata
 * values.
 */
package com.weltevia.android.core.data.managers;

import androidx.annotation.Nullable;

import com.weltevia.android.core.data.model.onboarding.ApptivMetadata;

import io.reactivex.Flowable;

/**
 * Holds the app metadata from the server.
 */
public interface MetadataProvider {
    @Nullable ApptivMetadata getMetadata();
    void setMetadata(ApptivMetadata metadata);
    Flowable<ApptivMetadata> requestMetadata();
}
