/*
 * Feeds a ViewPager2 one MoveVideoFragment per move, built from the move at that page position,
 * with the page count taken from the moves list.
 */
package com.weltevia.android.features.visualguidesplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weltevia.android.core.data.model.VisualGuideMove

class MoveFragmentPagerAdapter(val moves: List<VisualGuideMove>, fa: FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = moves.size

    override fun createFragment(position: Int): Fragment = MoveVideoFragment.newInstance(moves[position])

}
