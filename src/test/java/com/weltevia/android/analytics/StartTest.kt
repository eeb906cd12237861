package com.weltevia.android.analytics

import android.app.Application
import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.factory.IntentFactory
import com.weltevia.android.core.data.repository.VisitRepository
import com.weltevia.android.core.data.room.exposure.data.ExposureLogDao
import com.weltevia.android.core.data.room.visitIds.repository.VisitIdDatabase
import android.content.Intent
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.onboarding.suggestprogram.SuggestProgramActivity
import com.weltevia.android.features.search.v2.SearchActivityV2
import com.weltevia.android.testing.AppTest
import com.weltevia.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.stopKoin

/** The start's analytics duties: visit ids and experiment exposures. */
class StartTest : AppTest() {

    /** Room counts the stored visit ids on the architecture components' background executor; in line, no count races the test. */
    @Before
    fun inLine() = runArchTasksInLine()

    /** A new process over the same storage: the Application anew (Koin and its singletons), then the launcher. */
    private fun restart() {
        // The old process's repositories die with it: their database stops telling them of changes.
        koin<VisitIdDatabase>().close()
        stopKoin()
        (app as Application).onCreate()
        launch()
    }

    private fun storedVisitIds(): Set<String> =
        koin<VisitIdDatabase>().openHelper.readableDatabase.query("SELECT id FROM VisitId").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun aStartGetsAVisitorAndABatchOfVisitIdsAndTheNextStartReusesThem() {
        launch()
        val visitor = koin<VisitRepository>().visitorId()
        val firstVisit = koin<VisitRepository>().visitId()
        val batch = storedVisitIds()
        assertNotNull(visitor)
        // The visit took one id of the batch and left the rest stored.
        assertTrue(firstVisit != null && batch.isNotEmpty() && firstVisit !in batch)

        restart()
        assertEquals(visitor, koin<VisitRepository>().visitorId())
        val secondVisit = koin<VisitRepository>().visitId()
        assertTrue(secondVisit in batch)
        // Nothing fetched: exactly one stored id used.
        assertEquals(batch - secondVisit!!, storedVisitIds())
    }

    @Test
    fun aStartThatTakesTheStoreBelowTheRefreshThresholdRefillsIt() {
        launch()
        // The next start finds exactly the served threshold (5) stored and uses one of them.
        koin<VisitIdDatabase>().openHelper.writableDatabase.execSQL("DELETE FROM VisitId WHERE id NOT IN (SELECT id FROM VisitId LIMIT 5)")
        restart()
        // Refilled up to the served maximum (20).
        assertEquals(20, storedVisitIds().size)
    }

    @Test
    fun anExposureTheBackendMissedIsKeptAndSentOnceAtTheNextStart() {
        signUp()
        // The start fetched the experiments; the suggested-programs screen exposes its experiment.
        assertNotNull(koin<AppConfig>().appFlags.suggestProgramExperiment)
        val port = backend.port
        backend.stop()
        open(SuggestProgramActivity::class.java, koin<IntentFactory>().newSuggestProgramIntent())
        assertEquals(listOf("SuggestProgramExperiment"), koin<ExposureLogDao>().getAllLogs().blockingGet().map { it.name })

        backend = BackendServer.start(port)
        restart()
        // Sent and removed from the queue, so no later start sends it again.
        assertEquals(emptyList<Any>(), koin<ExposureLogDao>().getAllLogs().blockingGet().orEmpty())
    }

    @Test
    fun aNotificationsTapOpensTheScreenItsCtaNames() {
        signUp()
        // The intent a posted notification carries: the launcher with the CTA as push_data.
        val search = launch(Intent(app, SplashActivity::class.java).putExtra("push_data", """{"type":"search","searchId":"core"}"""))
        assertEquals(SearchActivityV2::class.java.name, search?.component?.className)
        assertEquals("core", search?.getStringExtra("KEYWORDS"))
    }
}
