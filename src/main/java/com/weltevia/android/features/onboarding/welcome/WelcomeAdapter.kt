/*
 * Feeds the welcome pager with four slide fragments, each built from its position from 0 to 3. The
 * count must match the wrap at 4 in WelcomeActivity's carousel runnable.
 */
package com.weltevia.android.features.onboarding.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weltevia.android.features.onboarding.welcome.slides.WelcomeIllustrationFragment

class WelcomeAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        return WelcomeIllustrationFragment.newInstance(position)
    }

}
