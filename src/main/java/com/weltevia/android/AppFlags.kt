/*
 * Holds mutable runtime switches and shared session state, such as feature toggles, the selected
 * class id, products, experiments, the navigation parent tab and offline status. There is no
 * synchronization, and every holder of the same instance sees the same values.
 */
package com.weltevia.android

import com.weltevia.android.core.data.model.SuggestProgramExperiment
import com.weltevia.android.core.data.model.SurveyExperiment
import com.weltevia.android.core.data.model.onboarding.Product

class AppFlags {

    var FLAG_INSTABUG: Boolean = false
    var FLAG_CREATE_POST: Boolean = true
    var FLAG_RECOMMENDATIONS: Boolean = false
    var FLAG_RECOMMENDATIONS_DEBUG_INFO: Boolean = false
    var FLAG_SUMMARY_FEEDBACK: Boolean = false

    var detailClassId: String? = null
    var productsList : ArrayList<Product>? = null
    var surveyExperiment: SurveyExperiment? = null
    var suggestProgramExperiment: SuggestProgramExperiment? = null

    /**
     * Navigation starts from the COACH tab until something reassigns it.
     */
    var navigationParentTab: ParentType = ParentType.COACH
    var isOffline: Boolean = false

}
