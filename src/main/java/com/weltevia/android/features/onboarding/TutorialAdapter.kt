/*
 * Supplies four tutorial pages, each a TutorialFragment for its index; the count must stay within
 * TutorialFragment's four-entry arrays. Only the visible page is resumed.
 */
package com.weltevia.android.features.onboarding

import androidx.fragment.app.FragmentPagerAdapter

class TutorialAdapter(fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return TutorialFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return 4
    }
}
