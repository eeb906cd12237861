/*
 * Tests of the data layer: ApiService routing and response handling against a local HTTP server,
 * SubscriptionManager reading membership from the user stored at login, and how AppConfig picks
 * its API address. The first test puts a SwitchableConfig on the application's appConfig, so the
 * whitelabel flag can change between calls made through one ApiService.
 */
package com.weltevia.android.core

import android.content.Context
import com.sun.net.httpserver.HttpServer
import com.weltevia.android.AppConfig
import com.weltevia.android.AppConfigImpl
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.data.managers.SubscriptionManager
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Collections

class CoreDataTest : AppTest() {

    /** The app's own config with the whitelabel switch in the test's hand. */
    private class SwitchableConfig(url: String) : AppConfig by (AppConfigImpl().apply { prUrl = url }) {
        override var isWhitelabel = true
    }

    @Test
    fun whitelabelTakesTheV1RoutesAndRawAnswersAreSanitised() {
        val paths = Collections.synchronizedList(mutableListOf<String>())
        val answers = mapOf(
            "v1/login" to """{"id":"u1","secret":"s1"}""", "login" to """{"id":"u1","secret":"s1"}""",
            "v1/user/stats" to """{"title":"This week","cards":null}""", "v3/user/stats" to """{"title":"This week"}""",
            "v1/user/savedLists" to """[{"id":"l1","name":"Mine","type":"favorites"},{"name":"No id"}]""")
        // Port 0 lets the system pick a free port; the handler strips "/api/enterprise/", records
        // each path in arrival order, and answers unknown paths with 404 and a length of -1,
        // meaning no body.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                val path = ex.requestURI.path.removePrefix("/api/enterprise/").also { paths += it }
                val body = answers[path]?.toByteArray()
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                ex.responseBody.use { out -> body?.let { out.write(it) } }
            }
            start()
        }
        try {
            // The base URL ends in "/api/"; the recorded paths show that calls go under
            // api/enterprise/.
            val config = SwitchableConfig("http://localhost:${server.address.port}/api/")
            (app as WelteviaApplication).appConfig = config
            val api = koin<ApiService>()
            val login = mapOf("email" to "a@example.com", "password" to "secret123")

            assertEquals("s1", api.login(login).blockingGet().secret)
            // The server sends cards as null, and the client must turn that into an empty list.
            assertEquals(emptyList<Any>(), api.getUserStats().blockingGet().cards)
            config.isWhitelabel = false
            api.login(login).blockingGet()
            api.getUserStats().blockingGet()
            // With whitelabel on, both calls take v1 routes; with it off, login has no prefix and
            // stats use v3.
            assertEquals(listOf("v1/login", "v1/user/stats", "login", "v3/user/stats"), paths)

            // A list without an id is dropped; missing fields take their defaults.
            val lists = api.getSavedLists().blockingGet()
            // The second list has no id, so only l1 remains; its type "favorites" maps to
            // FAVORITES, and isListEditable, absent from the JSON, comes out true.
            assertEquals(listOf("l1"), lists.map { it.id })
            assertEquals(SavedList.Type.FAVORITES, lists[0].type)
            assertTrue(lists[0].isListEditable)
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun membershipFollowsTheUserStoredAtLogin() {
        signUp()
        val subscription = koin<SubscriptionManager>()
        // A fresh sign-up is not a subscriber; once the backend marks the account paid, a new
        // login must make the same manager report a subscriber.
        assertFalse(subscription.isSubscriber())

        backend.setPaid("ana@example.com", true)
        koin<SessionManager>().login("ana@example.com", "secret123", "US").blockingGet()
        assertTrue(subscription.isSubscriber())
    }

    @Test
    fun apiAddressIsTheDevServerUnlessThePrUrlSettingIsStored() {
        // commit writes synchronously, so the "pr" setting is in place before launch reads it;
        // with no value the URL is the dev base plus "enterprise/", with the backend's URL stored
        // it is that URL plus "enterprise/".
        val prefs = app.getSharedPreferences("weltevia", Context.MODE_PRIVATE)
        prefs.edit().remove("pr").commit()
        launch()
        assertEquals(AppConfigImpl.BASE_URL_DEV + "enterprise/", AppConfig.instance.url)

        prefs.edit().putString("pr", backend.apiUrl).commit()
        launch()
        assertEquals(backend.apiUrl + "enterprise/", AppConfig.instance.url)
    }
}
