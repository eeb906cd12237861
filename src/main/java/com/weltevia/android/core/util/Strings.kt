package com.weltevia.android.core.util

/**
 * Null-safe checks on strings, and on other values through their text.
 */
object Strings {

    /**
     * True for null and for a value whose text is "".
     */
    @JvmStatic
    fun isEmpty(o: Any?): Boolean = o == null || o.toString().isEmpty()

    @JvmStatic
    fun notEmpty(o: Any?): Boolean = !isEmpty(o)

    /**
     * Two nulls are equal; a null and a non-null string are not.
     */
    @JvmStatic
    fun equals(a: String?, b: String?): Boolean = a == b

    /**
     * A null value gives "".
     */
    @JvmStatic
    fun toString(o: Any?): String = o?.toString() ?: ""
}
