/*
 * Checks what Home does after a launch for members and non-members. That covers the fragment and
 * sidebar it shows, the sales screen shown once, the modals the server sends after it, and where
 * their answers and calls to action lead. Most tests launch Home, wait with idle(1500), then read
 * the started intents in order through nextStarted, which gives null once none are left. Repeated
 * launches in one test stand for successive app opens, so what Home starts depends on how many
 * opens came before. Answers are checked on the server through ApiService and, where noted, in
 * UserRepository's cached user.
 */
package com.weltevia.android.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.ModalNotification
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.features.browse.BrowseFragment
import com.weltevia.android.features.home.ChoiceListNotificationActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.home.ModalNotificationActivity
import com.weltevia.android.features.home.SegmentationListNotificationActivity
import com.weltevia.android.features.onboarding.timerscreen.TimerScreenActivity
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {

    @Test
    fun nonSubscriberLandsOnBrowseWithTheSidebarTheServerSends() {
        val user = signUp()
        val home = open(HomeActivity::class.java, launch()!!)

        // A non-subscriber gets the browse fragment in the home container.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.home_container) is BrowseFragment)
        // The expected labels come from this user's sidebar response, flattened over all link
        // sections in order.
        val sections = served("v1/sidebar", user.secret!!).getAsJsonArray("linkSections")
            .flatMap { it.asJsonArray }.map { it.asJsonObject["styledText"].asJsonObject["text"].asString }
        val drawer = home.findViewById<RecyclerView>(R.id.drawer_items)
        // Off-screen positions have no holder, so each row is scrolled in and laid out before its
        // label is read.
        val shown = (0 until drawer.adapter!!.itemCount).map { i ->
            drawer.scrollToPosition(i)
            idle()
            drawer.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.sidebar_item).text.toString()
        }
        // Comparing whole lists checks order and count as well as the labels.
        assertEquals(sections, shown)
    }

    @Test
    fun salesScreenOnceThenTheServerModalWhoseAnswerUpdatesTheProfile() {
        signUp()
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        // On the first open the sales screen is the first thing started.
        assertEquals(SubscribeActivity::class.java.name, nextStarted()?.component?.className)

        // On the second open the sales screen is not repeated; the choice-list modal comes
        // instead.
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        val modalIntent = nextStarted()!!
        assertEquals(ChoiceListNotificationActivity::class.java.name, modalIntent.component?.className)
        // Null proves that nothing else was started after the modal.
        assertNull(nextStarted())

        val modal = open(ChoiceListNotificationActivity::class.java, modalIntent)
        val choices = modal.findViewById<RecyclerView>(R.id.modal_list_choices)
        (0 until choices.childCount).map { choices.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text == "Coach" }.performClick()
        modal.findViewById<View>(R.id.modal_notif_ok).performClick()
        idle()
        // The answer is checked on the server and in the repository, so it was both sent and kept
        // locally.
        assertEquals("coach", koin<ApiService>().getUser().blockingGet().initialTabSelection)
        assertEquals("coach", koin<UserRepository>().user?.initialTabSelection)
    }

    @Test
    fun downloadsFromTheSidebarAndAQuickFindCtaOpenTheirScreensOverHome() {
        signUp()
        val home = open(HomeActivity::class.java, launch()!!)
        tap(home.findViewById<RecyclerView>(R.id.drawer_items).apply { layOutAll() }, "Downloads")
        // The sidebar tap starts Home again, and opening that intent makes Home start the
        // downloads screen next.
        open(HomeActivity::class.java, nextStarted()!!)
        val downloads = nextStarted()!!
        assertEquals(EmptyActivity::class.java.name, downloads.component?.className)
        // The type extra selects the OFFLINE variant of EmptyActivity.
        assertEquals(EmptyActivity.TYPE_SCREEN.OFFLINE, downloads.getSerializableExtra("type"))

        // Home opened with a quick-find CTA must start QuickFindActivity next.
        open(HomeActivity::class.java, startedByCta(CtaAction(ActionType.QUICKFIND_FILTER)))
        assertEquals(QuickFindActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun aUserWhoSkippedTheChoiceListGetsTheSegmentationModalAndTheServerKeepsTheChoice() {
        signUp()
        // Two opens use up the sales screen and then start the choice list.
        repeat(2) {
            open(HomeActivity::class.java, launch()!!)
            idle(1500)
        }
        // After the one-time sales screen, the choice list is shown and left without a choice.
        open(ChoiceListNotificationActivity::class.java, nextStarted()!!)
        // This third open follows a choice list that was left without an answer.
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        val intent = nextStarted()!!
        assertEquals(SegmentationListNotificationActivity::class.java.name, intent.component?.className)
        // The intent marks the screen as modal; a missing extra reads as false and fails here.
        assertTrue(intent.getBooleanExtra("isModal", false))

        val modal = open(SegmentationListNotificationActivity::class.java, intent)
        val choices = modal.findViewById<RecyclerView>(R.id.modal_list_choices).apply { layOutAll() }
        val rows = (0 until choices.childCount).map { choices.getChildAt(it) }
        // The server recommends browse to a non-member; the user picks the coach instead.
        assertEquals(listOf("Browse workouts"), rows.filter { it.findViewById<View>(R.id.topCaption).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.title).text.toString() })
        // Picking Coach goes against the recommended row; the server must keep Coach.
        rows.first { it.findViewById<TextView>(R.id.title).text == "Coach" }.performClick()
        modal.findViewById<View>(R.id.modal_notif_ok).performClick()
        idle()
        assertEquals("coach", koin<ApiService>().getUser().blockingGet().initialTabSelection)
    }

    @Test
    fun closingTheSalesScreenLeadsANonMemberToTheTimedOfferHomeLoaded() {
        signUp()
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        // Finishing the sales screen without subscribing starts the timed offer.
        open(SubscribeActivity::class.java, nextStarted()!!).finish()
        val offer = nextStarted()!!
        assertEquals(TimerScreenActivity::class.java.name, offer.component?.className)
        assertTrue("Claim offer" in texts(open(TimerScreenActivity::class.java, offer).window.decorView))
    }

    @Test
    fun aMemberWhoChoseATabGetsTheDefaultModalOnceAndItsCtaOpensTheGuestPass() {
        signUpMember()
        // The member already has a tab chosen before Home opens.
        koin<ApiService>().updateProfile(mapOf("initialTabSelection" to "browse")).blockingAwait()
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        val intent = nextStarted()!!
        assertEquals(ModalNotificationActivity::class.java.name, intent.component?.className)

        val modal = open(ModalNotificationActivity::class.java, intent)
        assertTrue(texts(modal.window.decorView).containsAll(listOf("Share a guest pass", "Send a guest pass", "Not now")))
        // The OK button acts as the modal's call to action and leads to the referral screen.
        modal.findViewById<View>(R.id.modal_notif_ok).performClick()
        assertEquals(ReferralDetailsActivity::class.java.name, nextStarted()?.component?.className)

        // Reported as shown, it does not come again.
        open(HomeActivity::class.java, launch()!!)
        idle(1500)
        // The whole remaining intent queue is drained, and none of it may be the modal.
        assertTrue(generateSequence { nextStarted() }.none { it.component?.className == ModalNotificationActivity::class.java.name })
    }

    @Test
    fun aModalWithoutACallToActionClosesInsteadOfLeavingABlankScreen() {
        signUp()
        // The modal has a name and title but no call to action.
        val noCta = ModalNotification(name = "chooseInitialTab", title = "Where would you like to start?")
        // Intents as the app builds them; with nothing to show, each screen closes rather than stay blank.
        assertTrue(open(ModalNotificationActivity::class.java,
            Intent(app, ModalNotificationActivity::class.java).putExtra("modalNotification", noCta)).isFinishing)
        // The choice and segmentation screens are built through their own factory methods, each
        // given the same modal without a CTA.
        assertTrue(open(ChoiceListNotificationActivity::class.java, ChoiceListNotificationActivity.newInstance(app, noCta)).isFinishing)
        assertTrue(open(SegmentationListNotificationActivity::class.java,
            SegmentationListNotificationActivity.newInstance(app, noCta, true)).isFinishing)
    }
}
