package com.weltevia.android.core.data

/**
 * A model as the server sends it. sanitize() turns it into the app's model, or null when the raw
 * data cannot make one.
 */
interface RawData<T> {
    fun sanitize(): T?
}
