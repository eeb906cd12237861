/*
 * Shows three rows for low, medium and high video quality and marks the one stored in
 * appSettings.video_quality. A click on a row writes that row's value to appSettings, then calls
 * updateCheck. updateCheck recomputes all three check icons from the stored setting, so the marks
 * always follow the saved value rather than any selection kept in the fragment.
 */
package com.weltevia.android.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.legacy_core.R

class VideoQualityFragment : ParentFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): VideoQualityFragment {
            return VideoQualityFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_video_quality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is valid here and in the click listeners, since the listeners only fire
        // while this view exists.
        requireView().findViewById<ConstraintLayout>(R.id.settings_quality_low)
            .setOnClickListener {
                appSettings.video_quality = AppSettings.VideoQuality.LOW
                updateCheck()
            }

        requireView().findViewById<ConstraintLayout>(R.id.settings_quality_medium)
            .setOnClickListener {
                appSettings.video_quality = AppSettings.VideoQuality.MEDIUM
                updateCheck()
            }

        requireView().findViewById<ConstraintLayout>(R.id.settings_quality_high)
            .setOnClickListener {
                appSettings.video_quality = AppSettings.VideoQuality.HIGH
                updateCheck()
            }

        // Initial pass so the stored setting is marked before any click.
        updateCheck()
    }

    /**
     * Each icon's visibility comes from getVisibility on an equality test against the current
     * setting, so at most one of the three tests is true. All three icons are re-evaluated on
     * every call, which also clears the previous mark after a new choice.
     */
    private fun updateCheck() {
        requireView().findViewById<AppCompatImageView>(R.id.check_low).visibility =
            (appSettings.video_quality == AppSettings.VideoQuality.LOW).getVisibility()
        requireView().findViewById<AppCompatImageView>(R.id.check_medium).visibility =
            (appSettings.video_quality == AppSettings.VideoQuality.MEDIUM).getVisibility()
        requireView().findViewById<AppCompatImageView>(R.id.check_high).visibility =
            (appSettings.video_quality == AppSettings.VideoQuality.HIGH).getVisibility()
    }
}
