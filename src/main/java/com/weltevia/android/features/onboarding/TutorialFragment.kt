/*
 * Shows one carousel page, with the image and message chosen by the page index that newInstance
 * stores in its arguments.
 */
package com.weltevia.android.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.weltevia.android.legacy_core.R
import com.weltevia.android.views.CropTopImageScaleView

class TutorialFragment : Fragment() {

    /**
     * Both arrays are indexed by page, so index 2 shows login_carousel_3 with carousel_03_message;
     * valid pages are 0 to 3.
     */
    private val textsControl = intArrayOf(R.string.carousel_01_message, R.string.carousel_02_message, R.string.carousel_03_message, R.string.carousel_04_message)
    private val control = intArrayOf(R.drawable.login_carousel_1, R.drawable.login_carousel_2, R.drawable.login_carousel_3, R.drawable.login_carousel_4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requires arguments, so the fragment must be built through newInstance; without them this
        // throws.
        val position = arguments!!.getInt("page")
        val layout = inflater.inflate(R.layout.fragment_tutorial, container, false)
        (layout.findViewById<CropTopImageScaleView>(R.id.image)).setImageResource(control[position])
        layout.findViewById<AppCompatTextView>(R.id.message).setText(textsControl[position])
        return layout
    }

    companion object {

        fun newInstance(page: Int): TutorialFragment {
            val args = Bundle()
            // The key must match the one read in onCreateView.
            args.putInt("page", page)
            val fragment = TutorialFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
