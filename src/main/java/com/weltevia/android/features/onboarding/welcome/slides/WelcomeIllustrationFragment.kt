/*
 * Shows one slide of the welcome onboarding sequence. A page index in the fragment arguments picks
 * the illustration, title, message, message colour and background colour from five parallel
 * arrays. newInstance stores that index under the key "page", and onCreateView reads it back, so
 * the fragment must be built through newInstance, or given the same bundle, before its view is
 * created.
 */
package com.weltevia.android.features.onboarding.welcome.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weltevia.android.legacy_core.R

class WelcomeIllustrationFragment : Fragment() {

    /**
     * The five arrays are parallel: entry i of each belongs to slide i, so adding or reordering a
     * slide means editing every array at the same position.
     */
    private val titles = intArrayOf(
            R.string.welcome_illustration_1_title,
            R.string.welcome_illustration_2_title,
            R.string.welcome_illustration_3_title,
            R.string.welcome_illustration_4_title
    )

    private val msg = intArrayOf(
            R.string.welcome_illustration_1_msg,
            R.string.welcome_illustration_2_msg,
            R.string.welcome_illustration_3_msg,
            R.string.welcome_illustration_4_msg
    )

    private val images = intArrayOf(
            R.drawable.welcome_illustration_1,
            R.drawable.welcome_illustration_2,
            R.drawable.welcome_illustration_3,
            R.drawable.welcome_illustration_4
    )

    private val colors = intArrayOf(
            R.color.welcome_illustration_1,
            R.color.welcome_illustration_2,
            R.color.welcome_illustration_3,
            R.color.welcome_illustration_4
    )

    private val msgColors = intArrayOf(
            R.color.welcome_illustration_1_title,
            R.color.welcome_illustration_2_title,
            R.color.welcome_illustration_3_title,
            R.color.welcome_illustration_4_title
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if no arguments were set. The index must lie in 0..3, because each array holds
        // four entries; a page of 4 throws ArrayIndexOutOfBoundsException below.
        val page = arguments!!.getInt("page")

        val view = inflater.inflate(R.layout.fragment_illustration, container, false)

        view.findViewById<ImageView>(R.id.image)
                .setImageResource(images[page])

        view.findViewById<AppCompatTextView>(R.id.message)
                .setText(msg[page])

        // The colour resource id is resolved to an ARGB value first, because setTextColor would
        // treat a raw resource id as a colour value.
        view.findViewById<AppCompatTextView>(R.id.message)
                .setTextColor(ContextCompat.getColor(requireContext(), msgColors[page]))

        view.findViewById<AppCompatTextView>(R.id.title)
                .setText(titles[page])

        view.findViewById<ConstraintLayout>(R.id.root_view_illustration)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), colors[page]))

        return view
    }

    companion object {

        /**
         * The page goes into the arguments Bundle rather than a constructor parameter, so it is
         * still there when the framework recreates the fragment.
         */
        fun newInstance(page: Int): WelcomeIllustrationFragment {
            val args = Bundle()
            args.putInt("page", page)
            val fragment = WelcomeIllustrationFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
