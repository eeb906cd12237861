/*
 * Tests of the Room-backed storage, through OfflineRepository and UserRepository taken from Koin.
 * The first two sign up against the test backend and check what gets stored; the last writes a
 * bare database file before any repository opens it, so Room's schema check meets a table lacking
 * columns.
 */
package com.weltevia.android.core

import android.database.sqlite.SQLiteDatabase
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.testing.AppTest
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RoomTest : AppTest() {

    @Test
    fun downloadedWorkoutKeepsItsMovesEquipmentSavedListsAndSchedule() {
        signUp()
        // A workout stored without user info still takes the saved lists and schedule set later.
        val cls = koin<ApiService>().getClass("w-sunrise-flow").blockingGet().copy(userInfo = null)
        val offline = koin<OfflineRepository>()
        val time = DateTime.now().plusDays(1)

        offline.addOfflineCls(cls)
        offline.updateSavedList(cls, listOf("list-1"))
        offline.updateSchedule(cls, Schedule(time, "schedule-1"))

        val stored = offline.getAllOfflineCls().single()
        // The served workout has four moves; they and the equipment must come back unchanged.
        assertEquals(4, stored.moves?.size)
        assertEquals(cls.moves, stored.moves)
        assertEquals(cls.equipment, stored.equipment)
        assertEquals(listOf("list-1"), stored.userInfo?.savedLists)
        // The schedule time is compared in milliseconds, which does not depend on the DateTime's
        // time zone.
        assertEquals(time.millis, stored.userInfo?.schedule?.timestamp?.millis)
        assertEquals("schedule-1", stored.userInfo?.schedule?.id)
    }

    @Test
    fun loggedInUserIsStoredWithItsReferralFlags() {
        val user = signUp()
        val users = koin<UserRepository>()
        val stored = users.user!!
        // The four fields are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf(user.id, user.email, user.secret, user.referral),
            listOf(stored.id, stored.email, stored.secret, stored.referral))
    }

    @Test
    fun storedTableLackingAColumnFailsTheSchemaCheck() {
        val file = app.getDatabasePath("offline_workouts.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE offlineWorkouts (id TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(id))")
            // The file is marked version 17; with only id and name in the table, opening it must
            // throw an IllegalStateException whose message names the table and its entity class.
            it.version = 17
        }
        val error = assertThrows(IllegalStateException::class.java) { koin<OfflineRepository>().getAllOfflineCls() }
        assertTrue(error.message, error.message!!.contains("offlineWorkouts(com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkout)"))
    }
}
