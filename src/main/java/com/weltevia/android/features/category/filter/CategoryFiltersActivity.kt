/*
 * Shows the category filters passed in through the launching intent, lets the user change or reset
 * them, and sends the edited CategoryFilters back to the caller. onCreate reads the FILTERS extra
 * into filters, and renderFilters hands it to a CategoryFilterAdapter. The apply button returns it
 * with RESULT_OK, while reset rewrites the selections in place and rebuilds the adapter. If the
 * extra is absent, the screen shows an error toast and closes without setting a result.
 */
package com.weltevia.android.features.category.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.getMoreFilterList
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.FilterDialogResultListener

class CategoryFiltersActivity : MainAppCompatActivity() {

    /**
     * Assigned only when the intent carries the FILTERS extra; the else branch in onCreate never
     * sets it.
     */
    lateinit var filters: CategoryFilters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionManager.resetFilters()

        setContentView(R.layout.activity_category_filter)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
            title = ""
        }

        findViewById<AppCompatTextView>(R.id.back_toolbar).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.reset).setOnClickListener { resetFilters() }

        // Both the extras bundle and the parcelable inside it must be present, or the activity
        // finishes right away.
        if (intent != null && intent.extras != null &&
            intent?.extras?.getParcelable<CategoryFilters?>(FilterDialogResultListener.FILTERS) != null
        ) {
            filters = intent?.extras?.getParcelable(FilterDialogResultListener.FILTERS)!!

            findViewById<AppCompatTextView>(R.id.apply_button).setOnClickListener {
                returnResult()
            }

            findViewById<RecyclerView>(R.id.recycler).run {
                layoutManager = LinearLayoutManager(this@CategoryFiltersActivity)
                setHasFixedSize(true)
            }

            renderFilters()
        } else {
            showToast(R.string.error_occurred_loading_data)
            finish()
        }
    }

    /**
     * Returns the current filters under the same FILTERS key they were read from, then closes the
     * screen.
     */
    private fun returnResult() {
        val result = Intent()
        result.putExtra(FilterDialogResultListener.FILTERS, filters)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    fun refreshFilters() {
        findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
    }

    private fun renderFilters() {
        findViewById<RecyclerView>(R.id.recycler).adapter =
            CategoryFilterAdapter(this, filters, appConfig)
    }

    private fun resetFilters() {

        analyticsProvider.track("filtersReset")
        // Filters with no options get their minimum and maximum selections set to -1. Filters with
        // options end up selecting only the options marked default. For example, options A
        // (default) and B, both selected, become A selected and B cleared.
        filters.getMoreFilterList().forEach { filter: FilterType ->
            if (filter.options.isEmpty()) {
                filter.minimum.selected = -1
                filter.maximum.selected = -1
                return@forEach
            }
            filter.options.forEach { option ->
                option.selected = false
                if (option.default) option.selected = true
            }
        }

        // A fresh adapter is built so the list redraws from the reset values.
        renderFilters()
    }

    /**
     * Leaving by back sets no result, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        analyticsProvider.track("filtersClose")
        super.onBackPressed()
    }
}
