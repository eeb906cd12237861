/*
 * Builds a Retrofit service for the quick-find search with its own OkHttp client. The interceptor
 * adds the filter parameters and the bearer header to each request. The filter map is captured
 * when the client is created, so every call of one instance sends the same filters, and another
 * selection needs a new instance. The raw response is turned into workouts by
 * GetQuickFindResultMapper.
 */
package com.weltevia.android.util

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.GetQuickFindResultMapper
import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core.data.model.QuickFindResultsRaw
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.UserRepository
import com.google.gson.GsonBuilder

import io.reactivex.Single

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * A client of its own for the quick-find search, whose query carries every selected value of every
 * filter: {"level": ["1", "2"]} is sent as ?level=1&level=2.
 */
class RestClientMultiParam private constructor(private val service: MultiParamService) {

    /**
     * The workouts matching the selected filters.
     */
    val quickFindResult: Single<List<WorkoutClass>>
        get() = service.getQuickFindResult().map(GetQuickFindResultMapper)

    interface MultiParamService {
        // A relative path, resolved against appConfig.url.
        @GET("v1/quickfind/search")
        fun getQuickFindResult(): Single<QuickFindResultsRaw>
    }

    companion object {
        @JvmStatic
        fun createMultiParamService(
            userRepository: UserRepository,
            params: Map<String, List<String>>,
            appConfig: AppConfig,
            appSettings: AppSettings
        ): RestClientMultiParam {
            // Runs on each request, so the user is read again per call. A null user or secret
            // sends no Authorization header.
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val url = chain.request().url().newBuilder().apply {
                        // Repeated keys are kept. A key with an empty list adds nothing.
                        params.forEach { (key, values) -> values.forEach { addQueryParameter(key, it) } }
                    }.build()
                    val request = chain.request().newBuilder().url(url)
                    // The same session header as every other request to the app's backend.
                    userRepository.getUser()?.secret?.let { request.header("Authorization", "Bearer $it") }
                    chain.proceed(request.build())
                }
                .build()

            // The same type adapters are needed so that Joda dates and CTA action types in the
            // results deserialize.
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
                .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
                .create()

            // appConfig.url!! throws if the URL is null. Retrofit also rejects a base URL that
            // does not end in a slash.
            return RestClientMultiParam(
                Retrofit.Builder()
                    .baseUrl(appConfig.url!!)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MultiParamService::class.java)
            )
        }
    }
}
