/*
 * Holds a user's avatar image URL, null when absent.
 */
package com.weltevia.android.core.data.room.user.data.model

class UserProfile(
        var avatar_image_url: String? = null)
