/*
 * Picks the Koin module for each feature area. Browse gets browseModule, while team, coach,
 * programs and questionnaire get their empty variants, and WelteviaModulesApplication reads these
 * companion values into its module list.
 */
package com.weltevia.android

import com.weltevia.android.module.browseModule
import com.weltevia.android.module.emptyCoachModule
import com.weltevia.android.module.emptyProgramsModule
import com.weltevia.android.module.emptyQuestionnaireModule
import com.weltevia.android.module.emptyTeamModule

class ModulesConfig {

    companion object {
        val moduleBrowser = browseModule
        val moduleTeam = emptyTeamModule
        val moduleCoach = emptyCoachModule
        val modulePrograms = emptyProgramsModule
        val moduleQuestionnaire = emptyQuestionnaireModule
    }

}
