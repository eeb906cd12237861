/*
 * Builds the sign-in URL for an OpenID Connect authorization-code flow and trades the code from
 * the redirect for tokens through a Retrofit service. getAuthenticationUrl must run before
 * getToken. It stores a random state value that getToken compares with the callback, and getToken
 * rejects the callback when they differ or when no URL was built. Token and logout requests run on
 * the io scheduler and deliver on the Android main thread. The service is built once at
 * construction with the injected OkHttpClient.
 */
package com.weltevia.android.core.data.managers

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import java.util.UUID

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

class EmptyOAuthManager(
  private val context: Context,
  private val okHttpClient: OkHttpClient) : OAuthManager {

  private val oauthService = createService("https://iam.oauth-provider.example/auth/realms/partner/protocol/openid-connect/")
  private val clientId = "YOUR_CLIENT_ID"
  private val clientSecretProd = "YOUR_CLIENT_SECRET"
  /**
   * Percent-encoded once here, so it goes into the URL unchanged and is sent with encoded form
   * fields, which keeps Retrofit from encoding it a second time.
   */
  private val oauthCallBackUrl = Uri.encode("exampleapp://redirect/connectedAccount/partner")

  /**
   * Volatile so a state written by getAuthenticationUrl on one thread is seen by getToken on
   * another; each new URL replaces it, so only the latest request's callback can pass.
   */
  @Volatile
  private var pendingState: String? = null

  override fun getAuthenticationUrl(): String {

    var url = "auth?client_id={client_id}&scope={scope}" +
        "&state={state}&response_type={response_type}&redirect_uri={redirect_uri}"

    url = url.replace("{client_id}", clientId)

    val state = UUID.randomUUID().toString()
    pendingState = state

    // Uri.encode turns the space in the scope into %20, giving "offline_access%20events".
    url = url.replace("{scope}", Uri.encode("offline_access events"))
      .replace("{state}", state)
      .replace("{response_type}", "code")
      .replace("{redirect_uri}", oauthCallBackUrl)

    // The template is relative, so it is prefixed with the same base path the Retrofit service
    // uses.
    url = "https://iam.oauth-provider.example/auth/realms/partner/protocol/openid-connect/$url"

    return url

  }
  private fun getClientSecret(): String {
    return clientSecretProd
  }

  /**
   * Splits on '&' into parameters and each parameter on '=' into name and value; when a name
   * repeats, the later value overwrites the earlier one.
   */
  private fun getQueryMap(query: String): Map<String, String> {
    val params = query.split("&".toRegex()).toTypedArray()
    val map = HashMap<String, String>()
    for (param in params) {
      val name = param.split("=".toRegex()).toTypedArray()[0]
      map[name] = param.split("=".toRegex()).toTypedArray()[1]
    }
    return map
  }

  override fun getToken(callbackUrl: String): Single<OAuthToken> {

    val map = getQueryMap(callbackUrl)
    val expectedState = pendingState
    // A null pending state means no authorization URL was built in this instance, so any callback
    // is refused.
    if (expectedState == null || map["state"] != expectedState) {
      return Single.error(IllegalStateException("OAuth state does not match the authorization request"))
    }
    // Fails through the Single if the callback has no code.
    val code = map["code"]
      ?: return Single.error(IllegalStateException("OAuth callback has no authorization code"))

    // The redirect URI must be the same encoded value used in the authorization URL, and the grant
    // type tells the server to redeem an authorization code.
    return oauthService.getToken(code, clientId, getClientSecret(), "authorization_code", oauthCallBackUrl)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map { OAuthToken(it.access_token, it.refresh_token) }
  }

  override fun logout(): Completable {

    return oauthService.logout()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  private fun createService(serverUrl: String): OauthApiService {

    return Retrofit.Builder()
      .baseUrl(serverUrl)
      .client(okHttpClient)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
      .create(OauthApiService::class.java)
  }

  /**
   * Gson maps the snake_case properties straight to JSON keys; only not-before-policy needs an
   * annotation because its hyphens can't appear in a Kotlin name.
   */
  data class OauthTokenResponse(
    val access_token: String,
    val expires_in: Long,
    val refresh_expires_in: Long,
    val refresh_token: String,
    val token_type: String,
    @SerializedName("not-before-policy") val notBeforePolicy: Long,
    val session_state: String,
    val scope: String
  )

  interface OauthApiService {

    @GET("logout")
    fun logout(): Completable

    /**
     * With encoded set to true, Retrofit sends each field value exactly as passed, without further
     * form encoding.
     */
    @FormUrlEncoded
    @POST("token")
    fun getToken(
      @Field(value = "code", encoded = true) code: String,
      @Field(value = "client_id", encoded = true) client_id: String,
      @Field(value = "client_secret", encoded = true) client_secret: String,
      @Field(value = "grant_type", encoded = true) grant_type: String,
      @Field(value = "redirect_uri", encoded = true) redirect_uri: String
    ): Single<OauthTokenResponse>
  }
}
