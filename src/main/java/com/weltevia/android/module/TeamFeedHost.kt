package com.weltevia.android.module

import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * What the team module's feed screens ask of the activity hosting them.
 */
interface TeamFeedHost {
    fun refresh()
    fun hidePostFab(): Boolean
    fun showEmptyState(): Boolean
    fun getFeedContainerFragment(): Fragment?
    fun bindUserAvatar(userImg: ImageView, avatarIndicator: ImageView)
}
