/*
 * Shows a user's badges grouped into sections, with the toolbar title set from the server
 * response. onResume calls BadgesViewModel.loadBadges for the resolved user, and three LiveData
 * observers react to the result: one toggles a progress animation, one closes the screen on
 * failure, and one fills the adapter and marks every badge as seen. Each section row holds a
 * nested grid of badges, and taps on badges or section nudges lead to a badge detail dialog or to
 * goNext.
 */
package com.weltevia.android.features.gamification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.ActionType
import com.weltevia.android.core.data.model.Badge
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.viewholders.getBadge
import com.weltevia.android.features.gamification.details.BadgeFragment
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import org.koin.android.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer
import timber.log.Timber

class BadgesActivity : MainAppCompatActivity() {

    /**
     * Falls back to SOURCE_OTHER when the intent carries no source extra.
     */
    private val source: String by lazy { intent.getStringExtra(SOURCE) ?: SOURCE_OTHER }
    /**
     * Resolved lazily on first access, which happens in onCreate. A null extra, including one that
     * getInstance stored as null, falls back to the signed-in user's id.
     */
    private val userId: String? by lazy {
        intent.getStringExtra(USER_ID) ?: userRepository.user?.id
    }
    private val vm: BadgesViewModel by viewModel()
    private val adapter = RendererRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bagdes)

        Timber.d("Badges for userId: $userId")
        // With no user id the screen closes, but setup below still runs; onResume skips loading
        // because of its null check.
        if (userId == null) {
            showToast(R.string.error_server_error)
            finish()
        }
        initUi()
        initVmObservers()
    }

    private fun initVmObservers() {
        vm.loading.observe(this, Observer {
            val progress = findViewById<LottieAnimationView>(R.id.progress)
            // Only the visibility of the Lottie progress view changes here, shown while a request
            // is in flight and gone otherwise.
            if (it) progress.visibility = View.VISIBLE else progress.visibility = View.GONE
        })
        vm.error.observe(this, Observer {
            // A false value is ignored, because success also posts false.
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })
        vm.badges.observe(this, Observer {
            // White-labeled apps always use the generic title
            if (appConfig.isWhitelabel) {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.badges_title)
            } else {
                // The response title wins, then "badges_title_user" formatted with the user's
                // first name; if both are null the title keeps its current text.
                when {
                    it.title != null -> findViewById<TextView>(R.id.toolbar_title).text = it.title
                    userRepository.user?.firstName != null ->
                        findViewById<TextView>(R.id.toolbar_title).text = String.format(getString(R.string.badges_title_user), userRepository.user?.firstName)
                }
            }

            // render all badges
            adapter.setItems(it.sections)
            // All sections are flattened into one list, so sections of 3 and 2 badges mark 5
            // badges as seen.
            badgeManager.setBadgesAsSeen(it.sections.map { section ->
                section.badges
            }.flatten())
        })
    }

    private fun initUi() {
        // init recycler view
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Diffing is enabled before any renderer is registered, so repeated setItems calls on each
        // resume update rows in place.
        adapter.enableDiffUtil()
        // The section renderer nests the badge renderer; nudge taps on a section go straight to
        // goNext.
        adapter.registerRenderer(getBadgeSection(this) { goNext(it) }
                .registerRenderer(getBadge { action: CtaAction, badge: Badge ->
                    if (action.type == ActionType.SHOW_BADGES_CARD) {
                        // A badge card action missing either id does nothing rather than opening
                        // the dialog.
                        if (action.id != null && action.userId != null) {
                            BadgeFragment.newInstance(action.id!!, action.userId!!, badge, action.viewAsEarned)
                                    .show(supportFragmentManager, "badge-info")
                        }
                    } else goNext(action)
                }))
        recyclerView.setAdapter(adapter)
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The subject and branch are swapped, but the test is the same: only the toolbar home item
        // finishes and reports handled.
        return when (android.R.id.home) {
            item.itemId -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads after returning from another screen, and each
        // load also logs an analytics screen event.
        userId?.let { vm.loadBadges(it, source) }
    }

    companion object {
        const val SOURCE_OTHER = "n/a"

        /**
         * The extra keys are private, so callers build intents through getInstance.
         */
        private const val SOURCE = "source"
        private const val USER_ID = "user_id"

        fun getInstance(context: Context, source: String = SOURCE_OTHER, userId: String? = null): Intent =
                Intent(context, BadgesActivity::class.java).apply {
                    putExtra(USER_ID, userId)
                    putExtra(SOURCE, source)
                }
    }
}
