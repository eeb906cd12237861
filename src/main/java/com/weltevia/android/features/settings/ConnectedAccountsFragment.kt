/*
 * Links and unlinks a Strava account behind a single settings switch. Tapping the row either
 * unlinks through the app API or opens Strava's authorization page in a browser. The OAuth
 * redirect comes back as a STRAVA_URI intent extra, which onViewCreated takes and passes to
 * treatResultStrava. That method checks the granted scope, trades the code for tokens with a
 * Strava-bound Retrofit client, then posts those tokens to the app API. The connectedStrava flag
 * and the shared ParentActivity.connectedAccounts cache are kept in step with the switch image,
 * and every Rx subscription is tied to disposables through autoDispose.
 */
package com.weltevia.android.features.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.segment.analytics.Properties
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber
import java.util.HashMap

class ConnectedAccountsFragment : ParentFragment() {
    /**
     * Used only as the JSON converter of the client built by createService, so the token response
     * is parsed with these adapters registered.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
        .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
        .create()

    /**
     * Mirrors the switch image. It starts false, is seeded from the shared cache in onViewCreated,
     * and is flipped by connectStrava and by a successful authAccount call.
     */
    var connectedStrava = false

    companion object {
        const val STRAVA_URI = "STRAVA_URI"

        /**
         * Strava's address for the token exchange. The launcher points it at the server of the PR URL
         * setting when one is stored (here the backend stand-in, which stands in for Strava too).
         */
        var stravaUrl = "https://www.strava.com/"

        @JvmStatic
        fun newInstance(): ConnectedAccountsFragment {
            return ConnectedAccountsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_connected_accounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A cached status of "connected" gives true and any other string gives false. If the
        // cache, its strava entry or the status is null, the current value is kept, which is false
        // on a fresh instance.
        connectedStrava =
            ParentActivity.connectedAccounts?.strava?.status?.let { it == "connected" } ?: connectedStrava

        view.findViewById<AppCompatImageView>(R.id.strava_switch).setImageResource(if (connectedStrava) R.mipmap.switch_on else R.mipmap.switch_off)

        // The extra is removed before it is handled, so a recreated view reading the same activity
        // intent does not exchange the same code a second time.
        if (activity!!.intent != null && activity!!.intent.hasExtra(STRAVA_URI)) {
            val stravaUri = activity!!.intent.getStringExtra(STRAVA_URI)
            activity!!.intent.removeExtra(STRAVA_URI)
            treatResultStrava(stravaUri)
        }
        view.findViewById<RelativeLayout>(R.id.settings_strava)
            .setOnClickListener { connectStrava() }
    }

    // Handles the Strava OAuth redirect: exchanges the code for tokens and links the account.
    private fun treatResultStrava(stringExtra: String?) {
        // For a redirect ending in "?page=strava&code=abc&scope=read,activity:write", code is
        // "abc" and scope contains activity:write. A missing code is sent as an empty string.
        val code: String? = Uri.parse(stringExtra)
            .getQueryParameter("code")
        val scope: String? = Uri.parse(stringExtra).getQueryParameter("scope")

        // This is a substring test on the raw scope value. A missing scope parameter, or one
        // without activity:write, is tracked as disabled and shows a dialog. No network call is
        // made.
        if (scope == null || !scope.contains("activity:write")) {
            analyticsProvider.track(
                "settings-connect", Properties()
                    .putValue("service", "Strava")
                    .putValue("status", "disabled")
            )
            val alert =
                AlertDialog.Builder(
                    activity!!, android.R.style.Theme_DeviceDefault_Light_Dialog
                )
                    .setMessage(R.string.strava_missing_scopes)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show().getButton(AlertDialog.BUTTON_POSITIVE)

            // The positive button returned by show() is restyled: its text colour is set to
            // neutral9, and its background is cleared with resource 0.
            alert.setTextColor(ContextCompat.getColor(activity!!, R.color.neutral9))
            alert.setBackgroundResource(0)

            return
        }
        // The progress view is hidden again in the inner success callback, the inner error
        // callback and the outer error callback.
        requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.VISIBLE
        // Two calls run in sequence. The token exchange with Strava runs on the io scheduler, and
        // its success on the main thread builds the map for apiService.authAccount. Both
        // subscriptions are added to disposables.
        autoDispose(
            createService().postTokenStrava(
                mutableMapOf(
                    Pair("client_id", appConfig.stravaClientId!!),
                    Pair("client_secret", appConfig.stravaSecret!!),
                    Pair("code", code ?: "")
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { response ->
                        val apiRequest: MutableMap<String, String> = HashMap()
                        apiRequest["accessToken"] = response.access_token
                        apiRequest["refreshToken"] = response.refresh_token
                        apiRequest["expiresAt"] = response.expires_at
                        analyticsProvider.track(
                            "settings-connect", Properties()
                                .putValue("service", "Strava")
                                .putValue("status", "enabled")
                        )
                        autoDispose(
                        apiService.authAccount("strava", apiRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The flag is set even when the fragment is no longer attached.
                                // The cache is changed only when a strava entry with a non-null
                                // status already exists.
                                connectedStrava = true

                                ParentActivity.connectedAccounts?.strava?.let {
                                    if (it.status != null)
                                        ParentActivity.connectedAccounts!!.strava!!.status = "connected"
                                }
                                // The callback can arrive after the fragment has left its
                                // activity. Without this check, requireView would throw.
                                if (activity != null && isAdded) {
                                    requireView().findViewById<LottieAnimationView>(
                                        R.id.progress
                                    ).visibility = View.GONE
                                    requireView().findViewById<AppCompatImageView>(R.id.strava_switch)
                                        .setImageResource(R.mipmap.switch_on)
                                    showToastSuccess(getString(R.string.strava_connected))
                                }
                            }, {
                                // If authAccount fails, connectedStrava and the switch image stay
                                // unchanged, and the error is only logged.
                                if (activity != null && isAdded) {
                                    requireView().findViewById<LottieAnimationView>(
                                        R.id.progress
                                    ).visibility = View.GONE

                                }
                                Timber.e(it)
                            }), disposables
                        )
                    },
                    onError = {
                        requireView().findViewById<LottieAnimationView>(R.id.progress).visibility =
                            View.GONE
                        analyticsProvider.track(
                            "settings-connect", Properties()
                                .putValue("service", "Strava")
                                .putValue("status", "disabled")
                        )
                    }
                ), disposables
        )
    }

    private fun connectStrava() {
        // Unlinking updates the toast, switch image, cache and flag before removeAccount is
        // called. An error from that call is only logged, and none of these changes are undone.
        if (connectedStrava) {
            analyticsProvider.track(
                "settings-connect", Properties()
                    .putValue("service", "Strava")
                    .putValue("state", "enabled")
                    .putValue("status", "attempt")
            )
            showToast(R.mipmap.ic_schedule_remove, getString(R.string.strava_removed))
            requireView().findViewById<AppCompatImageView>(R.id.strava_switch)
                .setImageResource(R.mipmap.switch_off)
            // The cached status changes only when a cached strava entry exists.
            ParentActivity.connectedAccounts?.strava?.status = "disconnected"
            connectedStrava = false

            autoDispose(
                apiService.removeAccount("strava")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {
                        Timber.e(it)
                    }), disposables
            )

        } else {
            // Linking here only opens the authorization page. The switch and flag change later,
            // when the redirect comes back through STRAVA_URI and treatResultStrava.
            analyticsProvider.track(
                "settings-connect", Properties()
                    .putValue("service", "Strava")
                    .putValue("state", "disabled")
                    .putValue("status", "attempt")
            )

            // The placeholders in the strava_url template are replaced one by one. The redirect
            // URI is passed through Uri.encode, so its ':', '/', '?' and '=' stay inside a single
            // query value.
            val rawUrl: String = getString(R.string.strava_url)
                .replace("{client_id}", appConfig.stravaClientId!!)
            val redirectUri: String =
                Uri.encode("skyfit://redirect?page=strava")
            openUrl(
                rawUrl
                    .replace("{redirect_uri}", redirectUri)
                    .replace("{response_type}", "code")
                    .replace(
                        "{scope}",
                        "activity:write,profile:write,read_all,activity:read_all,profile:read_all"
                    )
                    .replace("{client_id}", appConfig.stravaClientId!!)
            )
        }
    }

    /**
     * This builds a separate Retrofit client that calls Strava (stravaUrl) directly with this
     * fragment's gson. A new instance is created on each call.
     */
    private fun createService(): ApiService =
        Retrofit.Builder()
            .baseUrl(stravaUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)

    /**
     * Retrofit resolves this as a POST to stravaUrl plus "oauth/token". The params map is sent as
     * a JSON body through the gson converter.
     */
    interface ApiService {
        @POST("oauth/token")
        fun postTokenStrava(@Body params: Map<String, String>): Single<ApiResponse>
    }

    /**
     * The property names match the snake_case JSON keys directly, since no serialized-name
     * annotations are used. expires_at is kept as a String and passed unchanged to authAccount.
     */
    data class ApiResponse(
        val access_token: String,
        val refresh_token: String,
        val expires_at: String
    )
}
