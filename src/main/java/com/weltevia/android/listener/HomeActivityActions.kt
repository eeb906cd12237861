/*
 * Lists what home-screen fragments can call on their activity: setting the title, navigating, and
 * showing the walled-garden dialog.
 */
package com.weltevia.android.listener

import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.HomeWallModal

/**
 * Actions of the home screen.
 */
interface HomeActivityActions {
    fun setActionbarTitle(title: String)
    fun goSearch()
    fun goCoach()
    fun showWalledGardenDialog(wallModal: HomeWallModal, wallModalType: String, target: Fragment, blocker: Boolean)
}
