package com.weltevia.android.module

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Entry points of the team (community) module.
 */
interface TeamModuleNavigator {
    /**
     * False when the app runs without the team module.
     */
    val isInabled: Boolean

    /**
     * Request code of the image pickers, the result code of a picked (and cropped) image, and
     * the result extra holding its URI string.
     */
    val IMAGE_PICKER_IP: Int
    val PICK_CROP_IMAGE_SUCCESS_IP: Int
    val PICKER_IMG_IP: String

    fun getFeedListFragment(): Fragment
    fun getNotificationsFragment(): Fragment
    fun getUserFeedActivityIntent(context: Context, userId: String?): Intent
    fun getPostDetailActivityIntent(context: Context, activityId: String?): Intent

    /**
     * The screen that writes a new post. Every argument but the context is optional; a finished
     * workout passes its listened time and the workout.
     */
    fun getPostActivityIntent(
        context: Context,
        text: String?,
        imageUri: String?,
        groupId: String?,
        challengeId: String?,
        programId: String?,
        badgeId: String?,
        activityTypeId: String?,
        timeListened: Long?,
        workout: WorkoutClass?,
        distance: String?,
        calories: String?,
        heartRate: String?
    ): Intent
    fun getMemberInformationActivity(context: Context): Intent
    fun pickFromCamera(context: Context): Intent
    fun pickFromGallery(context: Context): Intent
}
