/*
 * Holds one value of type T, which may itself be null.
 */
package com.weltevia.android.core.util

data class Optional<T>(val value: T)
