// Stand-in for Google Fit's Fitness entry point (com.google.android.gms.fitness, play-services-fitness): Google Fit is a
// device service that is not here. SESSIONS_API and HISTORY_API connect through a local client, and SessionsApi takes
// the session the app builds and reports it written.
package com.google.android.gms.fitness

import com.google.android.gms.common.api.Api

object Fitness {
    @JvmField
    val SESSIONS_API: Api<Api.ApiOptions.NoOptions> = Api("Fitness.SESSIONS_API", FitnessApiClient.Builder(), Api.ClientKey())

    @JvmField
    val HISTORY_API: Api<Api.ApiOptions.NoOptions> = Api("Fitness.HISTORY_API", FitnessApiClient.Builder(), Api.ClientKey())

    @JvmField
    val SessionsApi: SessionsApi = SessionsApi()
}
