package com.weltevia.android.core.util

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Run functions in async mode.
 *
 * @param toRun Action to perform wrapped in a Function0 object (gets all code lines between the brackets).
 */
fun runOnBackground(toRun: () -> Unit) {
    // The Disposable is dropped, so this work cannot be cancelled.
    runOnBackground(toRun) { Timber.d("runOnBackground no next op") }
}

/**
 * Run functions in async mode.
 *
 * @param toRun Action to perform wrapped in a Function0 object (gets all code lines between the brackets).
 * @param onNex Action to perform after completion or an error wrapped in an Function0 object.
 */
fun runOnBackground(toRun: () -> Unit, onNex: () -> Unit): Disposable =
    Completable.create {
        // Completable.create routes an exception thrown here to the error branch.
        toRun()
        it.onComplete()
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                Timber.d("runOnBackground completed")
                onNex()
            },
            {
                Timber.d("runOnBackground failed")
                // onNex runs on the main thread after both success and failure.
                onNex()
                it.printStackTrace()
            })
