/*
 * Shows onboarding program suggestions in a horizontal carousel and lets the user either join one
 * or skip to the home screen. onCreate binds the adapter, registers this activity as its click
 * listener, applies the skip-button experiment and then loads the suggestions. When they arrive,
 * the loading animation is hidden, and for more than one program snapping and the page indicator
 * are attached. A tap on a card reaches onItemClicked, which either joins the program through
 * joinProgram and joinProgramApi or goes straight to goNext. Skipping, a failed load, and a join
 * that succeeds or fails all end in goNext.
 */
package com.weltevia.android.features.onboarding.suggestprogram

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.ProgramDays
import com.weltevia.android.core.data.model.SuggestProgram
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.listener.OnItemClickListener
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties

import java.util.ArrayList

import me.relex.circleindicator.CircleIndicator2

class SuggestProgramActivity : ParentActivity(), OnItemClickListener<SuggestProgram> {
    /**
     * The carousel and the page indicator share this helper so both follow the same snapped
     * position. It is attached only when there is more than one program.
     */
    val pagerSnapHelper = PagerSnapHelper()
    /**
     * The scroll listener sets this once, so the did-scroll event is tracked at most once per
     * activity instance.
     */
    var scrolled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.weltevia.android.legacy_core.R.layout.activity_suggest_program)
        analyticsProvider.screen("program-suggestion")

        val adapter = SuggestProgramAdapter()
        val pager = findViewById<RecyclerView>(com.weltevia.android.legacy_core.R.id.pager)
        pager.adapter = adapter
        // The adapter passes card taps on to onItemClicked below.
        adapter.setListener(this@SuggestProgramActivity)

        // With no experiment in the flags, no exposure is logged and the skip button keeps the
        // visibility set in its layout.
        appConfig.appFlags.suggestProgramExperiment?.let {
            experimentService.logExposedExperiment(it)
            findViewById<AppCompatTextView>(com.weltevia.android.legacy_core.R.id.no_continue).visibility = getVisibility(it.seeSkipButton)
        }

        findViewById<AppCompatTextView>(com.weltevia.android.legacy_core.R.id.no_continue).setOnClickListener {
            analyticsProvider.track("program-suggestion-skip")
            goNext()
        }

        // When the user scrolls through the carousel for the first time we fire an event
        findViewById<RecyclerView>(com.weltevia.android.legacy_core.R.id.pager).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstCompletelyVisibleItemPosition: Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // Position 0 is the first card, so a value above 0 means a later card is fully in
                // view. A result of -1 (no card fully visible) or 0 never fires the event.
                if (firstCompletelyVisibleItemPosition > 0 && !scrolled) {
                    scrolled = true
                    analyticsProvider.track("program-suggestion-did-scroll")
                }
            }
        })

        disposables.add(apiService.programsSuggestions.subscribe({
            // A response with null programs leaves the loading animation and indicator as they
            // are. A failed request instead goes on through goNext.
            it.programs?.let { programs ->
                findViewById<LottieAnimationView>(com.weltevia.android.legacy_core.R.id.progress).visibility = getVisibility(false)
                adapter.setItems(programs)
                // Snapping and dots are only wired up for several cards. A single card gets no
                // snapping, and the indicator is hidden.
                if (programs.size > 1) {
                    pagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(com.weltevia.android.legacy_core.R.id.pager))
                    findViewById<CircleIndicator2>(com.weltevia.android.legacy_core.R.id.indicator).attachToRecyclerView(findViewById<RecyclerView>(com.weltevia.android.legacy_core.R.id.pager), pagerSnapHelper)
                } else {
                    findViewById<CircleIndicator2>(com.weltevia.android.legacy_core.R.id.indicator).visibility = getVisibility(false)
                }
            }
        }) {
            goNext()
        })
    }

    override fun onItemClicked(item: SuggestProgram) {
        val properties = Properties()
        item.loggingContext?.let {
            properties.putAll(it)
        }
        analyticsProvider.track("program-suggestion-join", properties)
        val action = item.cta?.action
        // If any part of the call to action is missing (the action itself, its minimum days or its
        // program id), joining is skipped and the user goes home. The minimum-days value is only
        // checked here and is never sent.
        if (action == null || action.minDaysPerWeek == null || action.programId == null) {
            goNext()
        } else {
            // All seven day flags are passed as selected.
            joinProgram(action.programId!!, BooleanArray(7) { true })
        }
    }

    /**
     * Finishing after starting home removes this screen from the back stack.
     */
    fun goNext() {
        startActivity(intentFactory.newHomeIntent())
        finish()
    }

    /**
     * Turns the day flags into a comma-separated list in which flag index i maps to (i + 1) % 7.
     * With all seven selected, indices 0..6 give "1,2,3,4,5,6,0".
     */
    private fun joinProgram(programId: String, daySelected: BooleanArray) {
        val daysArray = ArrayList<Int>()
        for (i in daySelected.indices) {
            if (daySelected[i]) daysArray.add((i + 1) % 7)
        }
        val joinString = daysArray.joinToString(",")
        joinProgramApi(programId, ProgramDays(joinString))
    }

    /**
     * Success and failure both continue to home, so a failed join does not keep the user on this
     * screen.
     */
    private fun joinProgramApi(programId: String, days: ProgramDays) {
        apiService.joinProgram(programId, days)
            .subscribe({
                goNext()
            }) {
                goNext()
            }
    }
}
