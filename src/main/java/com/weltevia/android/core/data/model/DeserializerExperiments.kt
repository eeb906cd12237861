/*
 * Builds an Experiments holder from a JSON object whose keys are experiment names. An entry passes
 * only if its androidAppVersion is at most ApptivCore.versionCode. Its ids, variation name and
 * attributes are then read, and the key decides which of two experiment types is built from
 * attribute flags. An exception in one entry is logged, that entry is skipped, and the other
 * entries still load.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.ApptivCore
import com.weltevia.android.core.util.getBoolean
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import timber.log.Timber

class DeserializerExperiments : JsonDeserializer<Experiments> {
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): Experiments {
    // Each stays null unless an entry with its name passes the version check and parses fully.
    var surveyUiUpdate: SurveyExperiment? = null
    var suggestProgramsAfterSubscription: SuggestProgramExperiment? = null

    json.asJsonObject.entrySet().forEach {
      try {
        // With versionCode 100, an entry with androidAppVersion 120 is skipped silently and one
        // with 100 passes; a non-object value throws and is logged.
        val androidAppVersion = it.value.asJsonObject["androidAppVersion"]?.asInt
        // Experiments without a minimum app version are skipped
        if (androidAppVersion != null && androidAppVersion <= ApptivCore.versionCode) {
          val experimentName = it.key
          // A missing required key makes this chain throw, which sends the whole entry to the
          // catch.
          val experimentId = it.value.asJsonObject["experimentId"].asInt
          val variationId = it.value.asJsonObject["variationId"].asInt
          val variationName = it.value.asJsonObject["variationName"].asString
          val attributes = it.value.asJsonObject["attributes"].asJsonObject.entrySet()
                .asIterable()
                .associate { it.key to it.value }

          // Other names pass the checks but build nothing.
          when (experimentName) {
            "survey_ui_update" -> {
              surveyUiUpdate = SurveyExperiment(
                  id = experimentName,
                  experimentId = experimentId,
                  variationId = variationId,
                  variationName = variationName,
                  hasUpdatedUI = attributes.getBoolean("hasUpdatedUI")
              )
            }
            "suggest_programs_after_onboarding" -> {
              suggestProgramsAfterSubscription = SuggestProgramExperiment(
                  id = experimentName,
                  experimentId = experimentId,
                  variationId = variationId,
                  variationName = variationName,
                  seeProgramSuggestions = attributes.getBoolean("seeProgramSuggestions"),
                  seeSkipButton = attributes.getBoolean("seeSkipButton")
              )
            }
          }

        }
      } catch (e: Exception) {
        Timber.d(e)
      }
    }
    return Experiments(
        surveyUiUpdate = surveyUiUpdate,
        suggestProgramsAfterSubscription = suggestProgramsAfterSubscription
    )
  }
}
