package com.weltevia.android.core.error

/**
 * Exception class thrown when error is detected during user registration process.
 *
 * @param error The error message.
 */
class WelteviaRegistrationException(error: String) : Throwable(error)
