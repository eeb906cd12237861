/*
 * Builds one Gson, one OkHttpClient and one Retrofit RawApiService, and exposes ApiService as a
 * CleanApiService built from resolved dependencies. The Retrofit client copies the base client and
 * appends a URL-rewrite interceptor, so each request gets its auth header first and its host
 * rewritten after.
 */
package com.weltevia.android.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.CleanApiService
import com.weltevia.android.core.data.RawApiService
import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core.data.repository.UserRepository
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The REST client: every request carries the logged-in user's secret and goes to AppConfig.url as
 * it is when sent, so a server switched in the debug menu is used from the restart that follows.
 */
val networkModule = module {
    // Registers the Joda time and CtaAction adapter factories, so those types are serialized
    // through them.
    single<Gson> {
        GsonBuilder()
            .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
            .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
            .create()
    }
    single {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val secret = get<UserRepository>().getUser()?.secret
                // Without a user or a secret, the request goes out with no Authorization header.
                val request = if (secret.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $secret").build()
                chain.proceed(request)
            }
            .build()
    }
    single {
        // The base URL is captured once, when the client is built; the !! throws if AppConfig.url
        // is null at that moment.
        val builtOn = get<AppConfig>().url!!
        Retrofit.Builder()
            .baseUrl(builtOn)
            .client(get<OkHttpClient>().newBuilder().addInterceptor { chain ->
                val url = chain.request().url().toString().replaceFirst(builtOn, get<AppConfig>().url!!)
                // newBuilder keeps the headers, so the auth header set earlier survives the
                // rewrite.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RawApiService::class.java)
    }
    single<ApiService> { CleanApiService(get(), get(), get()) }
}
