package com.weltevia.android.core.data.managers

/**
 * The user's active group. Nothing in the app reads it yet.
 */
interface ActiveGroupManager
