/*
 * Shows the preview image for one move on a pager page. The move arrives through the fragment
 * arguments set by newInstance. When the view is created, a blank thumbnail URL clears the image
 * to a neutral colour, and a move without assets shows the coming-soon label. Otherwise the
 * thumbnail is loaded and, if the host's view model gives a video URL, a frame read from that
 * video is requested into the same view through a Picasso that has the video-frame handler.
 */
package com.weltevia.android.features.visualguidesplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.legacy_core.R
import com.squareup.picasso.Picasso

class MoveVideoFragment : ParentFragment() {

    /**
     * Requires the host activity to be MoveActivity; the lazy lookup first runs during
     * onViewCreated.
     */
    private val vm: VideoGuideViewModel? by lazy {  (this.activity as MoveActivity).getViewModel() }

    private var elem: VisualGuideMove? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.slide_video_guide_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (this.isAdded && activity != null) {

            // elem stays null when no move was passed, and a null elem then takes the
            // blank-thumbnail branch.
            if (arguments != null && arguments?.getParcelable<VisualGuideMove>(MOVE) != null) {
                elem = arguments?.getParcelable(MOVE)
            }


            if (elem?.thumbUrl.isNullOrBlank()) {
                requireView().findViewById<ImageView>(R.id.image_preview).setImageDrawable(null)
                requireView().findViewById<ImageView>(R.id.image_preview)
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.neutral6))
            } else {
                if (elem?.assets == null) {
                    requireView().findViewById<TextView>(R.id.coming_soon).visibility =
                        getVisibility(true)
                    // Returning here skips both image loads.
                    return
                }


                requireView().findViewById<TextView>(R.id.coming_soon).visibility =
                    getVisibility(false)


                Picasso
                    .get()
                    .load(elem?.thumbUrl)
                    .stableKey(elem?.thumbUrl!!)
                    .into(requireView().findViewById<ImageView>(R.id.image_preview))

                // This value is only checked for null; the frame request below asks the view model
                // for the URL again.
                val urlVideo = vm?.getVideoUrl(elem!!)

                if (urlVideo != null) {

                    // A separate instance is needed because the default Picasso has no handler for
                    // the videoframe scheme. One is built once and shared by all pages.
                    val picasso: Picasso = sharedVideoPicasso ?: Picasso.Builder(requireContext().applicationContext)
                        .addRequestHandler(PicassoVideoFrameRequestHandler())
                        .build().also { sharedVideoPicasso = it }

                    try {
                        // Puts the video URL after the videoframe scheme and 10 as the fragment,
                        // which the handler reads as the frame time; the request also uses the
                        // thumbnail URL as its stable key.
                        picasso
                            .load("videoframe://${vm?.getVideoUrl(elem!!)}#10")
                            .stableKey(elem?.thumbUrl!!)
                            .into(requireView().findViewById<ImageView>(R.id.image_preview))
                    } catch (e: Exception) {
                        // the thumbnail stays if the video frame can't be loaded
                    }
                }
            }
        }
    }


    companion object {

        const val MOVE = "move"

        private var sharedVideoPicasso: Picasso? = null

        /**
         * Storing the move in the arguments lets it be read back when the system recreates the
         * fragment.
         */
        fun newInstance(move: VisualGuideMove): Fragment =
            MoveVideoFragment().apply {
                arguments = bundleOf(
                    MOVE to move
                )
            }
    }
}
