/*
 * Holds one user's account, membership, onboarding and profile fields as a mutable data class,
 * with two derived views: a trimmed full name and the initial tab parsed from the stored selection
 * string. Being a data class, equality, hashing and copy cover every constructor parameter,
 * including the nested referral, config, profile and account objects.
 */
package com.weltevia.android.core.data.room.user.data

import com.weltevia.android.core.data.room.user.data.model.ConnectedAccounts
import com.weltevia.android.core.data.room.user.data.model.ReferralFlags
import com.weltevia.android.core.data.room.user.data.model.UserConfig
import com.weltevia.android.core.data.room.user.data.model.UserProfile

/**
 * Most fields are nullable and mutable; error and config are read-only once constructed.
 */
data class WelteviaUser(
    var id: String,
    var email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var avatar: String? = null,
    var secret: String? = null,
    var created: String? = null,
    var isActiveMember: Boolean = false,
    var workoutsFinished: Int? = null,
    var plan: String? = null,
    var source: String? = null,
    var expirationDate: String? = null,
    var hasLegacyAccess: Boolean = false,
    var androidAppVersion: String? = null,
    var membershipStatus: String? = null,
    var onboardingQuestionnaireShown: Boolean = false,
    var onboardingQuestionnaireV3Shown: Boolean? = null,
    var hasGoalConfig: Boolean? = false,
    var isInWalledGarden: Boolean? = false,
    var initialTabSelection: String? = null,
    var memberId: String? = null,
    var androidPaymentState: Int? = null,
    var referral: ReferralFlags? = null,
    val error: String? = null,
    val config: UserConfig? = null,
    var isStaff: Boolean? = false,
    var sid: String? = null,
    var userProfile: List<UserProfile>? = null,
    var connectedAccounts: ConnectedAccounts? = null
){
    // Empty user with its own defaults, which differ from the primary constructor's
    constructor() : this (
        id = "",
        email = null,
        firstName = null,
        lastName = null,
        avatar = null,
        secret = "",
        created = null,
        isActiveMember = false,
        workoutsFinished = 0,
        plan = null,
        source = null,
        expirationDate = null,
        hasLegacyAccess = false,
        androidAppVersion = null,
        membershipStatus = null,
        onboardingQuestionnaireShown = false,
        onboardingQuestionnaireV3Shown = false,
        hasGoalConfig = false,
        isInWalledGarden = null,
        initialTabSelection = null,
        memberId = null,
        androidPaymentState = null,
        referral = null,
        error = null,
        config = null,
        isStaff = false,
        sid = null,
        userProfile = null,
        connectedAccounts = null
    )
    /**
     * Each name is trimmed first. When firstName is null, only the trimmed lastName (or an empty
     * string) is returned. Example: " Ann " and " Lee " give "Ann Lee", while null and "Lee" give
     * "Lee".
     */
    fun fullName(): String {
        val firstName = this.firstName?.trim()
        val lastName = this.lastName?.trim() ?: ""
        return firstName?.let { "$it $lastName" } ?: lastName
    }
    /**
     * Recomputed on every read from initialTabSelection. Matching is exact and case-sensitive, so
     * "Coach" or "COMMUNITY" fall to NOTSET, the same result as null.
     */
    val initialTab: InitialTab
        get() = when (initialTabSelection) {
            null -> {
                InitialTab.NOTSET
            }
            "community" -> {
                InitialTab.COMMUNITY
            }
            "browse" -> {
                InitialTab.BROWSE
            }
            "coach" -> {
                InitialTab.COACH
            }
            else -> {
                InitialTab.NOTSET
            }
        }
    /**
     * The capitalized tabName labels differ from the lowercase keys matched in initialTab, so a
     * tabName written back into initialTabSelection would map to NOTSET.
     */
    enum class InitialTab(val tabName: String) {
        COACH("Coach"),
        BROWSE("Browse"),
        COMMUNITY("Community"),
        NOTSET("");
    }
}
