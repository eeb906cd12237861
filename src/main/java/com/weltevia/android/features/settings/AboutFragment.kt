/*
 * Shows the settings about screen: a fragment that only inflates a fixed layout, created through
 * the companion factory.
 */
package com.weltevia.android.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.legacy_core.R

class AboutFragment : ParentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class call runs first, but its return value is ignored in favor of the inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    companion object {

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
