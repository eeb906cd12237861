/*
 * Lists the levels for a glossary id taken from the intent, using BadgesLevelsViewModel and a
 * RecyclerView backed by a RendererRecyclerViewAdapter. onCreate sets up the list and subscribes
 * to the view model's loading, error and badges LiveData. onResume then asks for the levels, so
 * the list is requested again every time the screen returns to the foreground. Responses update
 * the toolbar title and the adapter items, and an error closes the screen.
 */
package com.weltevia.android.features.gamification.levels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.BadgeLevelResponse
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import org.koin.android.viewmodel.ext.android.viewModel

class BadgesLevelsActivity : MainAppCompatActivity() {

    companion object {

        const val GLOSSARY_ID = "glossaryId"

        fun getInstance(context: Context, glossaryId: String): Intent {
            return Intent(context, BadgesLevelsActivity::class.java).apply {
                putExtra(GLOSSARY_ID, glossaryId)
            }
        }
    }

    private val glossaryId: String? by lazy {
        intent.getStringExtra(GLOSSARY_ID)
    }
    private val vm: BadgesLevelsViewModel by viewModel()
    private val adapter = RendererRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bagde_levels)

        // finish() does not end onCreate, so initUi and the observers still run. With no id,
        // onResume never calls loadLevels.
        if (glossaryId == null) {
            showToast(R.string.error_server_error)
            finish()
        }

        initUi()
        initVmObservers()

    }

    private fun initVmObservers() {
        vm.apply {
            loading.observe(this@BadgesLevelsActivity, Observer {
                if (it) {
                    findViewById<LottieAnimationView>(R.id.progress).visibility = View.VISIBLE
                } else {
                    findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
                }
            })

            // Only a true value reacts: it shows a connection error toast and closes the activity.
            error.observe(this@BadgesLevelsActivity, Observer {
                if (it) {
                    showToast(R.string.error_connecting_to_weltevia)
                    finish()
                }
            })
            badges.observe(this@BadgesLevelsActivity, Observer<BadgeLevelResponse> {
                it.title?.let {
                    findViewById<TextView>(R.id.toolbar_title).text = it
                }
                // Sets isLast on the final level before the list reaches the adapter, so each new
                // response marks its own last entry.
                it.levels.last().apply {
                    isLast = true
                }
                // DiffUtil is enabled in initUi, so a repeated response from onResume is diffed
                // against the current items instead of replacing the whole list.
                adapter.setItems(it.levels)
            })
        }
    }

    private fun initUi() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BadgesLevelsActivity)

            this@BadgesLevelsActivity.adapter.apply {
                enableDiffUtil()
                registerRenderer(getBadgeLevel {

                })

            }

            this.adapter = this@BadgesLevelsActivity.adapter
        }
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            finish()
        }
    }

    /**
     * Consumes only the home (up) action by closing the activity. Any other item returns false, so
     * it is left unhandled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        glossaryId?.let {
            vm.loadLevels(it)
        }
    }
}
