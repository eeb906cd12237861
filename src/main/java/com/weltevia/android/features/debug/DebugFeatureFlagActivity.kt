/*
 * Lets a developer turn four feature flags on or off with checkboxes. onCreate sets each box from
 * the matching appConfig.appFlags field. save writes each box to appSettings under a string key as
 * 1 or 0, and to the matching appFlags field as a boolean. It then starts the intent from
 * intentFactory.newSplashIntent.
 */
package com.weltevia.android.features.debug

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R

class DebugFeatureFlagActivity : ParentActivity() {

    /**
     * Each checkbox feeds one key and one flag. For example, a checked recommendations box stores
     * "androidRecommendations" = 1 and sets FLAG_RECOMMENDATIONS to true.
     */
    internal fun save() {
        appSettings.setFeatureFlag("androidRecommendations", if (findViewById<CheckBox>(R.id.feature_flag_recommendations).isChecked) 1 else 0)
        appSettings.setFeatureFlag("instabug", if (findViewById<CheckBox>(R.id.feature_flag_instabug).isChecked) 1 else 0)
        appSettings.setFeatureFlag("recommendationDebugInfo", if (findViewById<CheckBox>(R.id.feature_flag_recommendations_debug_info).isChecked) 1 else 0)
        appSettings.setFeatureFlag("workoutFeedback", if (findViewById<CheckBox>(R.id.feature_flag_summary_feedback).isChecked) 1 else 0)

        appConfig.appFlags.FLAG_RECOMMENDATIONS = findViewById<CheckBox>(R.id.feature_flag_recommendations).isChecked
        appConfig.appFlags.FLAG_INSTABUG = findViewById<CheckBox>(R.id.feature_flag_instabug).isChecked
        appConfig.appFlags.FLAG_RECOMMENDATIONS_DEBUG_INFO = findViewById<CheckBox>(R.id.feature_flag_recommendations_debug_info).isChecked
        appConfig.appFlags.FLAG_SUMMARY_FEEDBACK = findViewById<CheckBox>(R.id.feature_flag_summary_feedback).isChecked

        // The splash intent starts only after both stores hold the new values.
        startActivity(intentFactory.newSplashIntent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_flags)

        // The boxes are filled from appFlags, not appSettings, so they show the in-memory values.
        findViewById<Button>(R.id.save).setOnClickListener { save() }
        findViewById<CheckBox>(R.id.feature_flag_recommendations).isChecked = appConfig.appFlags.FLAG_RECOMMENDATIONS
        findViewById<CheckBox>(R.id.feature_flag_instabug).isChecked = appConfig.appFlags.FLAG_INSTABUG
        findViewById<CheckBox>(R.id.feature_flag_recommendations_debug_info).isChecked = appConfig.appFlags.FLAG_RECOMMENDATIONS_DEBUG_INFO
        findViewById<CheckBox>(R.id.feature_flag_summary_feedback).isChecked = appConfig.appFlags.FLAG_SUMMARY_FEEDBACK

        appConfig.appFlags.FLAG_RECOMMENDATIONS_DEBUG_INFO = findViewById<CheckBox>(R.id.feature_flag_recommendations_debug_info).isChecked
        appConfig.appFlags.FLAG_SUMMARY_FEEDBACK = findViewById<CheckBox>(R.id.feature_flag_summary_feedback).isChecked
    }
}
