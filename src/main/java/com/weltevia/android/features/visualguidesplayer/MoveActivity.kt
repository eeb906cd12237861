package com.weltevia.android.features.visualguidesplayer

/**
 * An activity hosting move pages: MoveVideoFragment takes the guides' view model from it.
 */
interface MoveActivity {
    fun getViewModel(): VideoGuideViewModel
}
