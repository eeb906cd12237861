// Stand-in for Strava's OAuth page and token service (an outside sign-in service that cannot be had here): the page
// approves at once and sends the browser back to the app's redirect with a one-time code and the scope it was asked
// for; the token service trades a code it issued, for the same client, for a new pair of tokens.
package com.weltevia.backend

import com.google.gson.JsonParser
import java.net.URLEncoder

class StravaStandIn {
    private val codes = hashMapOf<String, String>()   // issued code -> client id

    fun handle(method: String, segs: List<String>, query: Map<String, List<String>>, bodyText: String): Any = when {
        method == "GET" && segs == listOf("oauth", "mobile", "authorize") -> {
            val redirect = query["redirect_uri"]?.firstOrNull() ?: throw HttpError(400, "redirect_uri is required")
            if (query["response_type"]?.firstOrNull() != "code") throw HttpError(400, "response_type must be code")
            val code = token(10).also { codes[it] = query["client_id"]?.firstOrNull().orEmpty() }
            val scope = URLEncoder.encode(query["scope"]?.firstOrNull().orEmpty(), "UTF-8")
            Redirect(redirect + (if ('?' in redirect) "&" else "?") + "code=$code&scope=$scope")
        }
        method == "POST" && segs == listOf("oauth", "token") -> {
            val body = runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrElse { throw HttpError(400, "Body is not a JSON object") }
            val clientId = codes.remove(body["code"]?.asString) ?: throw HttpError(400, "Authorization code is not valid")
            if (body["client_id"]?.asString.orEmpty() != clientId) throw HttpError(401, "Client does not match the code")
            obj("token_type" to "Bearer", "access_token" to token(20), "refresh_token" to token(20),
                "expires_at" to System.currentTimeMillis() / 1000 + 6 * 3600)
        }
        else -> throw HttpError(404, "Not found")
    }
}
