package com.weltevia.android.core.data.repository;

import androidx.annotation.Nullable;

import io.reactivex.Flowable;

/**
 * The visitor id and the visit ids that analytics and experiments are keyed on.
 */
public interface VisitRepository {
    Flowable<Boolean> observeInit();
    void fetchVisitor();
    void fetchVisitIds();
    Flowable<String> observeVisitId();
    Flowable<String> observeVisitorId();
    @Nullable String visitorId();
    @Nullable String visitId();
    @Nullable String getStoredVisitorId();
    void storeVisitorId(String visitorId);
    void cleanVisitorId();
    void prefetch();
}
