/*
 * Runs an OAuth authorization-code flow. It builds a connect URL that carries a random state,
 * then, when the callback arrives, checks that state and exchanges the code for tokens through a
 * Retrofit service. The state lives in a file-level variable that getAuthenticationUrl writes and
 * getToken reads, so getAuthenticationUrl must run first in the same process. Network calls run on
 * the IO scheduler and deliver their results on the Android main thread.
 */
package com.weltevia.android.features.onboarding.oauth

import android.content.Context
import android.net.Uri

import com.weltevia.android.core.data.managers.OAuthManager
import com.weltevia.android.core.data.managers.OAuthToken
import com.weltevia.android.legacy_core.R
import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.security.SecureRandom
import java.util.HashMap

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import timber.log.Timber

/**
 * Volatile so that a state written on one thread is seen by getToken on another. Being top-level,
 * it is shared by every instance, and each new authentication URL replaces the previous state.
 */
@Volatile
private var pendingOAuthState: String? = null

class VirginPulseOAuth(private val context: Context, private val okHttpClient: OkHttpClient) :
    OAuthManager {

    private val oauthService: OauthApiService =
        createService(context.getString(R.string.oauth_url_vp))

    private val clientId = "YOUR_CLIENT_ID"
    private val clientSecretDebug = "YOUR_CLIENT_SECRET_DEBUG"
    private val clientSecretProd = "YOUR_CLIENT_SECRET_PROD"
    /**
     * Encoded once here and reused in both the connect URL and the token request. There the field
     * is marked encoded = true, so it is not encoded a second time.
     */
    private val oauthCallBackUrl = Uri.encode("skyfit-vp://redirect/connectedAccount/virginpulse")

    override fun getAuthenticationUrl(): String {
        val oauthUrl = context.getString(R.string.oauth_url)
        val state = newOAuthState()
        pendingOAuthState = state
        // Each placeholder in the string resource is replaced with literal text. A placeholder
        // that is absent from the template leaves the URL unchanged for that value.
        var connectUrl = context.getString(R.string.oauth_connect_vp)
            .replace("{client_id}", clientId)
            .replace("{scope}", Uri.encode("offline_access events"))
            .replace("{state}", state)
            .replace("{response_type}", "code")
            .replace("{redirect_uri}", oauthCallBackUrl)
        // The connect part is appended straight onto the base URL, with no separator added.
        val conString = oauthUrl + connectUrl
        Timber.d("Oauth url: $conString")
        return conString
    }

    /**
     * Produces 32 random bytes as 64 lowercase hex characters. Masking with 0xff turns a byte of
     * -1 into 255, so it prints as "ff".
     */
    private fun newOAuthState(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }

    // The production secret is used for every build type
    private fun getClientSecret(): String {
        return clientSecretProd
    }

    /**
     * Splits on '&' and then on '='. A later duplicate name overwrites the earlier one, and values
     * are not URL-decoded. For example, "state=ab&code=x" gives {state=ab, code=x}.
     */
    private fun getQueryMap(query: String): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        val params = query.split("&".toRegex()).toTypedArray()
        for (param in params) {
            val name = param.split("=".toRegex()).toTypedArray()[0]
            map[name] = param.split("=".toRegex()).toTypedArray()[1]
        }
        return map
    }

    override fun getToken(callbackUrl: String): Single<OAuthToken> {
        val query = getQueryMap(callbackUrl)
        val expectedState = pendingOAuthState
        // Rejects the callback unless its state equals the stored one. Failures come back as an
        // errored Single rather than being thrown.
        if (expectedState == null || query["state"] != expectedState) {
            return Single.error(IllegalStateException("OAuth state mismatch"))
        }
        val code = query["code"] ?: return Single.error(IllegalStateException("OAuth callback has no code"))
        return oauthService.getToken(code, clientId, getClientSecret(), "authorization_code", oauthCallBackUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { OAuthToken(it.access_token, it.refresh_token) }
    }

    override fun logout(): Completable {
        return oauthService.logout().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the injected OkHttp client. Gson maps JSON bodies, and the RxJava2 adapter lets the
     * interface return Single and Completable.
     */
    private fun createService(serverUrl: String): OauthApiService =
        Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OauthApiService::class.java)

    /**
     * The paths resolve against the oauth_url_vp base URL passed to createService.
     */
    interface OauthApiService {
        @GET("logout")
        fun logout(): Completable

        @FormUrlEncoded
        @POST("token")
        fun getToken(
            @Field(value = "code", encoded = true) code: String?,
            @Field(value = "client_id", encoded = true) client_id: String?,
            @Field(value = "client_secret", encoded = true) client_secret: String?,
            @Field(value = "grant_type", encoded = true) grant_type: String?,
            @Field(value = "redirect_uri", encoded = true) redirect_uri: String?
        ): Single<OauthTokenResponse>
    }

    /**
     * Gson fills each field by its property name, except notBeforePolicy, whose JSON key contains
     * hyphens. Only the access and refresh tokens are carried into OAuthToken.
     */
    data class OauthTokenResponse(
        val access_token: String,
        val expires_in: Long,
        val refresh_expires_in: Long,
        val refresh_token: String,
        val token_type: String,
        @field:SerializedName("not-before-policy")
        val notBeforePolicy: Long,
        val session_state: String,
        val scope: String
    )
}
