// Stand-in for the partner identity provider's OpenID Connect endpoints (a sign-in service that is not here): added to
// the OkHttp client of the app's OAuth managers, it answers their calls itself, so nothing leaves the device. POST
// .../token with grant_type=authorization_code and a code issues a new token pair; GET .../logout ends the session.
package com.weltevia.signin

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.UUID

class IdentityProviderStandIn : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url().encodedPath()
        val form = (request.body() as? FormBody)?.let { body -> (0 until body.size()).associate { body.encodedName(it) to body.encodedValue(it) } }
        val (code, json) = when {
            request.method() == "POST" && path.endsWith("/token") ->
                if (form?.get("grant_type") != "authorization_code" || form["code"].isNullOrBlank()) 400 to """{"error":"invalid_grant"}"""
                else 200 to """{"access_token":"${token()}","expires_in":300,"refresh_expires_in":1800,"refresh_token":"${token()}",""" +
                        """"token_type":"bearer","not-before-policy":0,"session_state":"${token()}","scope":"offline_access events"}"""
            request.method() == "GET" && path.endsWith("/logout") -> 204 to ""
            else -> 404 to """{"error":"not_found"}"""
        }
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message(if (code < 300) "OK" else "Error")
            .body(ResponseBody.create(MediaType.get("application/json"), json)).build()
    }

    private fun token() = UUID.randomUUID().toString().replace("-", "")
}
