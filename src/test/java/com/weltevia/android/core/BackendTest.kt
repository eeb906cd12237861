package com.weltevia.android.core

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.managers.SessionManager
import com.weltevia.android.core.error.WelteviaRegistrationException
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendTest : AppTest() {

    @Test
    fun accountSavedListAndSearchThroughTheAppsApiService() {
        launch()
        val sessions = koin<SessionManager>()
        val api = koin<ApiService>()
        val signedUp = sessions.signup("Ana", "Silva", "ana@example.com", "secret123", "US").blockingGet()

        val wrong = assertThrows(RuntimeException::class.java) {
            sessions.login("ana@example.com", "wrong-password", "US").blockingGet()
        }.cause
        assertTrue(wrong is WelteviaRegistrationException)
        assertEquals("The e-mail or password is not correct.", wrong!!.message)
        val user = sessions.login("ana@example.com", "secret123", "US").blockingGet()
        assertEquals(signedUp.id, user.id)

        val list = api.createNewList(mapOf("name" to "Mornings")).blockingGet()
        api.addWorkoutToList(list.id, mapOf("workoutId" to "w-sunrise-flow")).blockingGet()
        val read = api.getSavedList(list.id).blockingGet()
        assertEquals("Mornings", read.name)
        assertEquals(listOf("w-sunrise-flow"), read.workouts.map { it.id })

        val yoga = api.getSearchResultsV2("yoga").blockingGet().sections.single { it.title == "Workouts" }
        assertEquals(listOf("Sunrise Yoga Flow", "Power Vinyasa"), yoga.items.map { it.title })
        assertEquals(emptyList<Any>(), api.getSearchResultsV2("zumba").blockingGet().sections)
    }
}
