// Stand-in for the partner identity provider's OpenID Connect endpoints (a sign-in service that cannot be had here):
// added by the test base to the OkHttp client of the app's OAuth manager, it answers the manager's calls itself. Its
// sign-in page (GET .../auth) signs in the account its form names (login_hint) and sends the browser back to the app's
// redirect with the request's state and a one-time code; POST .../token trades a code it issued, for the same client,
// for a token pair naming that account; GET .../logout ends the session. The backend stand-in's log-in asks it whose
// an access token is (introspect), and so accepts only the tokens it issued.
package com.weltevia.backend

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class IdentityProviderStandIn : Interceptor {
    private val codes = hashMapOf<String, Pair<String, String>>()   // issued code -> client id, account
    private val accounts = hashMapOf<String, String>()               // issued access token -> account

    /** The account an access token it issued names, or null for a token it did not issue. */
    @Synchronized
    fun introspect(accessToken: String): String? = accounts[accessToken]

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val path = url.encodedPath()
        val form = (request.body() as? FormBody)?.let { body -> (0 until body.size()).associate { body.name(it) to body.value(it) } }
        val answer = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
        fun json(code: Int, json: String) = answer.code(code).message(if (code < 300) "OK" else "Error")
            .body(ResponseBody.create(MediaType.get("application/json"), json)).build()
        return when {
            request.method() == "GET" && path.endsWith("/auth") -> {
                val redirect = url.queryParameter("redirect_uri")
                val account = url.queryParameter("login_hint")?.trim()?.lowercase()
                when {
                    redirect == null || url.queryParameter("response_type") != "code" -> json(400, """{"error":"invalid_request"}""")
                    // No account named yet: the page's form, which sends the same request with the account.
                    account.isNullOrEmpty() -> answer.code(200).message("OK").body(ResponseBody.create(MediaType.get("text/html"),
                        "<form>" + url.queryParameterNames().joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${url.queryParameter(it)}\">" } +
                            "<input type=\"email\" name=\"login_hint\"><button>Sign in</button></form>")).build()
                    else -> {
                        val code = token(10).also { codes[it] = url.queryParameter("client_id").orEmpty() to account }
                        answer.code(302).message("Found").header("Location", "$redirect?state=${url.queryParameter("state").orEmpty()}&code=$code")
                            .body(ResponseBody.create(null, "")).build()
                    }
                }
            }
            request.method() == "POST" && path.endsWith("/token") -> {
                val issued = codes.remove(form?.get("code"))
                if (form?.get("grant_type") != "authorization_code" || issued == null || issued.first != form["client_id"])
                    json(400, """{"error":"invalid_grant"}""")
                else {
                    val access = token(20).also { accounts[it] = issued.second }
                    json(200, """{"access_token":"$access","expires_in":300,"refresh_expires_in":1800,"refresh_token":"${token(20)}",""" +
                        """"token_type":"bearer","not-before-policy":0,"session_state":"${token(10)}","scope":"offline_access events"}""")
                }
            }
            request.method() == "GET" && path.endsWith("/logout") -> answer.code(204).message("No Content").body(ResponseBody.create(null, "")).build()
            else -> json(404, """{"error":"not_found"}""")
        }
    }
}
