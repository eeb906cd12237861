/*
 * Shows one category's workout list with a tinted, rotating header, a badge progress card and
 * filter controls, or hands off to CollectionsActivity when the intent carries a query or when the
 * view model's initial filter layout is neither of the two supported experiment types. onCreate
 * resolves the category from intent extras, sets up both RecyclerViews and subscribes to the view
 * model's LiveData before calling vm.loadFilters. Filters render either as a sort button plus an
 * all-filters button (dual layout) or as a horizontal chip bar (exposed layout). Edits come back
 * through onActivityResult from CategoryFiltersActivity or through onFilterChange from the list
 * and range dialogs, and both paths go to vm.onFilterChange. The class-action callbacks set
 * bookmarkingWorkoutClass and lastFavPosition, and onResume reads them to reload that one row.
 */
package com.weltevia.android.features.category

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.CategoryFilters
import com.weltevia.android.core.data.model.FilterCont
import com.weltevia.android.core.data.model.FilterType
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.getSelectedDualTitle
import com.weltevia.android.core.data.model.haveFiltersChanged
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.darken
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.getDpToPxFloat
import com.weltevia.android.core.util.getStatusbarHeight
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core.util.tintIt
import com.weltevia.android.core.util.toColor
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.utils.withNumberCircularPadding
import com.weltevia.android.core_ui.views.recycler.HorizontalGridDecoration
import com.weltevia.android.features.category.dialogs.ExposedFiltersAdapter
import com.weltevia.android.features.category.dialogs.list.ListFilterDialog
import com.weltevia.android.features.category.dialogs.range.RangeFilterDialog
import com.weltevia.android.features.category.filter.CategoryFiltersActivity
import com.weltevia.android.features.collections.CollectionsActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.FilterDialogResultListener
import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_category_new.*

import kotlin.math.abs

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Listens for workout-class actions through the overridden base callbacks and for filter-dialog
 * results through FilterDialogResultListener.
 */
class CategoryActivity : MainAppCompatActivity(), FilterDialogResultListener {

    /**
     * Intent extra keys shared with CollectionsActivity, plus request codes; OTHER_FILTERS is sent
     * by showMoreFilters and checked in onActivityResult.
     */
    companion object {
        const val CATEGORY_QUERY = "category_query"
        const val CATEGORY_ID = "category_id"
        const val CATEGORY_LOGGING_CONTEXT = "category_logging_context"
        const val CATEGORY = "category"
        const val CATEGORY_MAIN_COLOR = "category_main_color"
        const val APPLY_FILTERS = 22
        const val OTHER_FILTERS = 1001
    }

    /**
     * Resolved lazily through Koin on first access, which happens in onCreate when the observers
     * are attached.
     */
    val vm by viewModel<CategoryViewModel>()
    /**
     * Assigned in onCreate before any observer can submit a paged list to it.
     */
    lateinit var pagedCategoryWorkoutAdapter: PagedCategoryWorkoutAdapter
    /**
     * Set by exactly one of the three intent branches in onCreate; if none matches, the activity
     * finishes from onCreate, so onStart and onResume never run and never read it uninitialized.
     */
    lateinit var category: Category
    /**
     * The last class that was opened, saved, scheduled or given more actions; onResume reloads it
     * so the row reflects changes made on the next screen.
     */
    var bookmarkingWorkoutClass: WorkoutClass? = null
    /**
     * Adapter position of the row to refresh; RecyclerView.NO_POSITION (-1) when the class has no
     * position, which makes updatebookmarkingWorkout skip the reload.
     */
    private var lastFavPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager.resetFilters()
        setContentView(R.layout.activity_category_new)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        collapsing_toolbar.isTitleEnabled = false

        // Pushes the toolbar down by the status bar height through its top margin so it sits below
        // the status bar instead of under it.
        val params = toolbar.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, (this as Activity).getStatusbarHeight(), 0, 0)
        toolbar.layoutParams = params
        supportActionBar?.setDisplayHomeAsUpEnabled(false)


        // Tints the header right away from the colour passed in the intent; the categoryHeader
        // observer later applies its own colour only when this branch did not run.
        if (intent.hasExtra(CATEGORY_MAIN_COLOR) && Strings.notEmpty(intent.getStringExtra(CATEGORY_MAIN_COLOR))) {
            val x = intent.getStringExtra(CATEGORY_MAIN_COLOR)
            setupNewHeader(x!!)
        }

        // The offset is zero when fully expanded and minus the scroll range when fully collapsed,
        // so with a range of 300 the small title shows only at offset -300, and at -150 it stays
        // hidden.
        header_container.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            toolbar_title.visibility =
                    getVisibility(abs(i) - appBarLayout.totalScrollRange == 0)
        })

        // A category together with a query forwards everything to CollectionsActivity; a category
        // alone is used as is; a bare id builds a stub; anything else closes the screen.
        if (intent != null && intent.hasExtra(CATEGORY) && intent.getParcelableExtra<Parcelable>(CATEGORY) != null && Strings.notEmpty(
                intent.getStringExtra(CATEGORY_QUERY)
            )
        ) {
            category = intent.getParcelableExtra(CATEGORY)!!
            val splited = intent.getStringExtra(CATEGORY_QUERY)
            Intent(this,
                CollectionsActivity::class.java).putExtra(CATEGORY_QUERY, splited)
                .putExtra(CATEGORY_LOGGING_CONTEXT, intent.getSerializableExtra(CATEGORY_LOGGING_CONTEXT))
                .putExtra(CATEGORY, category)
                .run {
                    startActivity(this)
                }
            // Returning after finish() keeps the rest of onCreate, including vm.loadFilters, from
            // running on a screen that is closing.
            finish()
            return

        } else if (intent != null && intent.hasExtra(CATEGORY) && intent.getParcelableExtra<Parcelable>(CATEGORY) != null) {
            category = intent.getParcelableExtra(CATEGORY)!!

        } else if (intent != null && intent.hasExtra(CATEGORY_ID) && Strings.notEmpty(intent.getStringExtra(CATEGORY_ID))) {
            // Only the id is known here; the name and header data arrive later through
            // categoryDetails and categoryHeader.
            category = Category().apply {
                id = intent.getStringExtra(CATEGORY_ID)
            }
        } else {
            finish()
            return
        }

        // Horizontal chip bar used only by the exposed layout; renderMultiFilters gives it its
        // adapter.
        filters_bar.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        filters_bar.setHasFixedSize(true)
        val margin = resources.getDimension(R.dimen.filter_item_padding)
        val padding = resources.getDimension(R.dimen.filter_padding)
        filters_bar.addItemDecoration(
            HorizontalGridDecoration(
                padding.toInt(),
                margin.toInt(),
                1
            )
        )

        // The favSelected callback records the tapped row's position so the row can be refreshed
        // on return.
        pagedCategoryWorkoutAdapter = PagedCategoryWorkoutAdapter(
            offlineRepository,
            userRepository,
            appConfig,
            this,
            favSelected = { lastFavPosition = it })
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)


        // scroll to top on filter
        pagedCategoryWorkoutAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // A fresh list after submitList inserts from position 0, while appended pages insert
            // further down, so only new lists jump back to the top.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    scrollOntop()
                }
            }
        })


        // Keeps six off-screen rows built for quick scrolling back; fixed size means adapter
        // changes don't remeasure the RecyclerView itself.
        recycler.setItemViewCacheSize(6)
        recycler.setHasFixedSize(true)
        recycler.adapter = pagedCategoryWorkoutAdapter

        // if it's invalid it will open the old category screen and close this
        vm.initalFilters.observe(this, Observer {
            val layout = it.layout
            // Any layout other than the dual or exposed experiment type sends the user to the
            // legacy collections screen and closes this one.
            if (layout != FilterCont.EXPERIMENT_TYPE_DUAL && layout != FilterCont.EXPERIMENT_TYPE_EXPOSED) {
                openLegacyCategory()
            }
        })

        // Each emission re-renders the controls for its layout; other layouts render nothing here
        // because the initialFilters observer already redirects them.
        vm.filters.observe(this, Observer {
            val layout = it.layout
            if (layout == FilterCont.EXPERIMENT_TYPE_DUAL) {
                initPageListeners()
                renderDualFilters(it)
            } else if (layout == FilterCont.EXPERIMENT_TYPE_EXPOSED) {
                initPageListeners()
                renderMultiFilters(it)
            }
        })

        vm.loading.observe(this, Observer {
            showProgress(it)
        })

        vm.categoryDetails.observe(this, Observer {
            toolbar_title.text = it.name
            collapsing_toolbar_title.text = it.name
            header_container.visibility = View.VISIBLE

            // hasFilters is always reported as true on this screen; hasHeaderLink depends on the
            // loaded details carrying a link.
            analyticsProvider.screen(
                "workoutList",
                analyticsProvider.getPlaylistData(category)
                    .putValue("hasFilters", true)
                    .putValue("hasHeaderLink", Strings.notEmpty(it.link))
            )
        })

        vm.categoryHeader.observe(this, Observer { data ->
            data?.let {
                // bg_img stays INVISIBLE until setupNewHeader runs, so an intent colour wins and
                // later header reloads from onResume do not restart the rotation.
                if (bg_img.visibility == View.INVISIBLE && !it.mainColor.isNullOrBlank()) {
                    setupNewHeader(it.mainColor!!)
                }
                it.image?.let {
                    Picasso.get().load(it)
                        .into(badge)
                }
                val shimmerBuilder =
                    Shimmer.AlphaHighlightBuilder().setDirection(Shimmer.Direction.BOTTOM_TO_TOP)
                        .setDuration(1500).setHighlightAlpha(0.9f).setBaseAlpha(1.0f)
                shimmer_view_badge.setShimmer(shimmerBuilder.build())
                shimmer_view_badge.startShimmer()

                val badgeProgress = it.progress
                // With no description the card shows a bar with its bounds as end labels; with a
                // description it shows only that text.
                if (badgeProgress != null) {
                    header_progress_card.visibility = View.VISIBLE
                    if (badgeProgress.description.isNullOrBlank()) {
                        progress_bar.visibility = View.VISIBLE
                        progress_title.visibility = View.GONE
                        header_progress_container.visibility = View.VISIBLE
                        progress_left.text = badgeProgress.lowerBound
                        progress_right.text = badgeProgress.upperBound
                        // The percentage is a fraction scaled to the bar's 0–100 range, so 0.375
                        // becomes 37.5 and is truncated to 37.
                        badgeProgress.percentage?.let { percentage ->
                            progress_bar.progress = (percentage * 100).toInt()
                        }
                    } else {
                        progress_bar.visibility = View.GONE
                        progress_title.visibility = View.VISIBLE
                        header_progress_container.visibility = View.GONE
                        progress_title.text = badgeProgress.description!!
                    }

                } else {
                    header_progress_card.visibility = View.GONE
                }
            }
        })

        vm.errorDialog.observe(this, Observer {
            it?.let { dialog ->
                when (dialog) {
                    // CLEAN_DIALOG is the value after vm.clearDialog(), so re-observing it, for
                    // example after rotation, shows nothing.
                    CategoryViewModel.DialogAction.CLEAN_DIALOG -> Unit
                    CategoryViewModel.DialogAction.SHOW_FILTERS_NO_RESULTS -> showNoResultsDialog()
                    CategoryViewModel.DialogAction.SHOW_GENERIC_ERROR -> showGenericErrorDialog()
                }
            }
        })

        // Starts the load that feeds initalFilters, filters and the paged list observed above.
        vm.loadFilters(category.id!!)

        back_toolbar.setOnClickListener {
            finish()
        }
    }


    /**
     * Same hand-off as the query branch in onCreate, but without a query extra; used when the
     * filter layout is not supported.
     */
    private fun openLegacyCategory() {
        Intent(this, CollectionsActivity::class.java)
            .putExtra(CATEGORY_LOGGING_CONTEXT, intent.getSerializableExtra(CATEGORY_LOGGING_CONTEXT))
            .putExtra(CATEGORY, category)
            .run {
                startActivity(this)
            }
        finish()
    }

    /**
     * categoryPagesData emits a LiveData of paged lists; each inner list goes to the adapter, and
     * every new source scrolls the list to the top.
     */
    private fun initPageListeners() {
        vm.categoryPagesData.observe(this, Observer {
            it?.let { lives ->
                lives.observe(this, Observer { pagedList ->
                    pagedCategoryWorkoutAdapter.submitList(pagedList)
                })
            }
            scrollOntop()
        })
    }


    /**
     * Both the button and a cancel call vm.clearDialog so the error value is reset and the dialog
     * is not shown again when the observer re-attaches.
     */
    private fun showNoResultsDialog() {
        analyticsProvider.screen("notification-modal-view", Properties().putValue("type", "filter-no-results"))
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.category_filters_dialog_noresults_title)
            .setMessage(R.string.category_filters_dialog_noresults_msg)
            .setCancelable(true)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                vm.clearDialog()
            }
            .setOnCancelListener {
                vm.clearDialog()
            }
            .show()
    }

    /**
     * Runs on every return to the screen, refreshing the last touched row and the badge header
     * that may have changed elsewhere.
     */
    override fun onResume() {
        super.onResume()
        updatebookmarkingWorkout()
        category.id?.let { vm.loadNewHeader(it) }
    }

    /**
     * Unlike the no-results dialog, confirming this one also closes the screen when nothing was
     * loaded, leaving no blank list behind.
     */
    private fun showGenericErrorDialog() {
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setMessage(R.string.category_filters_dialog_generic_msg)
            .setCancelable(true)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                vm.clearDialog()
                // nothing was loaded, so close the screen
                if (vm.listIsEmpty()) {
                    finish()
                }
            }
            .setOnCancelListener {
                vm.clearDialog()
            }
            .show()
    }


    /**
     * An empty filter list leaves the controls untouched; if there is no sort filter the sort
     * button is shown but a tap does nothing.
     */
    private fun renderDualFilters(filters: CategoryFilters) {
        if (filters.filterTypes.size == 0) {
            return
        }

        val sortFilter = filters.filterTypes.firstOrNull { it.id == FilterCont.FILTER_ID_SORT }
        button_sort.setOnClickListener {
            sortFilter?.let { showListFilterDialog(it) }
        }

        val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        val colorBlack = ContextCompat.getColor(this, R.color.black)
        button_filter_text.withNumberCircularPadding(filters.getSelectedDualTitle())

        // The filter button turns primary-coloured when the current selection differs from the
        // defaults and black otherwise.
        if (filters.haveFiltersChanged()) {
            button_filter_text.setTextColor(colorPrimary)
            DrawableCompat.setTint(button_filter_icon.drawable, colorPrimary)
        } else {
            button_filter_text.setTextColor(colorBlack)
            DrawableCompat.setTint(button_filter_icon.drawable, colorBlack)
        }

        button_sort.visibility = View.VISIBLE
        filters_bar.visibility = View.INVISIBLE
        button_filter.visibility = View.VISIBLE
        button_filter.setOnClickListener {
            showMoreFilters()
        }
    }

    /**
     * Only an OK result from CategoryFiltersActivity carrying a non-null filters parcel reaches
     * the view model; a cancel or missing data changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OTHER_FILTERS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val filters = data.getParcelableExtra<CategoryFilters?>(FilterDialogResultListener.FILTERS)
                if (filters != null) {
                    vm.onFilterChange(filters, FilterCont.FILTER_CHANGE_SOURCE_ALL_FILTERS)
                }
            }
        }
    }

    /**
     * Copies the position before the asynchronous reload so a later tap that changes
     * lastFavPosition cannot redirect this update; the reference is kept, so every resume reloads
     * the same class.
     */
    private fun updatebookmarkingWorkout() {
        bookmarkingWorkoutClass?.let { bookedClass ->
            if (lastFavPosition == RecyclerView.NO_POSITION) return
            val position = lastFavPosition
            vm.reloadWorkout(bookedClass.id) {
                pagedCategoryWorkoutAdapter.updateItem(position, it)
            }
        }
    }

    /**
     * Records the class but not its position, so the refresh uses whatever position the
     * favSelected callback or an earlier action last stored.
     */
    override fun onMoreActions(cls: WorkoutClass) {
        bookmarkingWorkoutClass = cls
        super.onMoreActions(cls)
    }

    override fun onSave(cls: WorkoutClass) {
        bookmarkingWorkoutClass = cls
        lastFavPosition = cls.position ?: RecyclerView.NO_POSITION
        super.onSave(cls)
    }

    override fun onSchedule(cls: WorkoutClass) {
        bookmarkingWorkoutClass = cls
        lastFavPosition = cls.position ?: RecyclerView.NO_POSITION
        super.onSchedule(cls)
    }

    /**
     * The chip bar replaces the sort and filter buttons; ALL opens the full filter screen, LIST
     * and INLINE open the list dialog, RANGE opens the range dialog, and other types do nothing.
     */
    private fun renderMultiFilters(filters: CategoryFilters) {
        button_sort.visibility = View.GONE
        filters_bar.visibility = View.VISIBLE
        button_filter.visibility = View.GONE
        filters_bar.adapter = ExposedFiltersAdapter(
            this,
            filters
        ) {
            when (it.type) {
                FilterCont.FILTER_TYPE_ALL -> {
                    showMoreFilters()
                }
                FilterCont.FILTER_TYPE_LIST -> {
                    showListFilterDialog(it)
                }
                FilterCont.FILTER_TYPE_INLINE -> {
                    showListFilterDialog(it)
                }
                FilterCont.FILTER_TYPE_RANGE -> {
                    showInlineFilterDialog(it)
                }
            }
        }
    }

    /**
     * Does nothing until the view model holds filters; the result returns through onActivityResult
     * under OTHER_FILTERS.
     */
    private fun showMoreFilters() {
        vm.filters.value?.let {
            val intent = Intent(this, CategoryFiltersActivity::class.java).apply {
                putExtra(FilterDialogResultListener.FILTERS, it)
            }
            analyticsProvider.track("workoutFilters")
            startActivityForResult(intent, OTHER_FILTERS)
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after state is saved; the commit is
     * skipped once the activity is finishing or destroyed.
     */
    private fun showListFilterDialog(filter: FilterType) {
        val listDialog = ListFilterDialog.newInstance(filter)
        if (!listDialog.isAdded) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(listDialog, listDialog.javaClass.name)
            if (!isFinishing && !isDestroyed) {
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Same fragment handling as showListFilterDialog, but opens a RangeFilterDialog for range
     * filters.
     */
    private fun showInlineFilterDialog(filter: FilterType) {
        val listDialog = RangeFilterDialog.newInstance(filter)
        if (!listDialog.isAdded) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(listDialog, listDialog.javaClass.name)
            if (!isFinishing && !isDestroyed) {
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called by the filter dialogs; passes the current filters value on with the change source,
     * and nothing happens while that value is null.
     */
    override fun onFilterChange(changeSource: String) {
        vm.filters.value?.let {
            vm.onFilterChange(it, changeSource)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The header appears only once category details exist, and the filter controls stop taking
     * clicks while loading.
     */
    private fun showProgress(show: Boolean) {
        if (vm.categoryDetails.value != null) {
            header_container.visibility = View.VISIBLE
        } else {
            header_container.visibility = View.GONE
        }
        if (show) {
            progress.visibility = View.VISIBLE
            button_sort.isClickable = false
            filters_bar.isClickable = false
            button_filter.isClickable = false
        } else {
            progress.visibility = View.GONE
            button_sort.isClickable = true
            filters_bar.isClickable = true
            button_filter.isClickable = true
        }
    }

    /**
     * Attaches the category and, when present, its images to the class, records its position for
     * the refresh on return, then logs the detail event with offline availability.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        cls.clsCategory = category
        if (category.images != null) {
            cls.images = category.images
        }
        bookmarkingWorkoutClass = cls
        lastFavPosition = cls.position ?: RecyclerView.NO_POSITION
        analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls))
            .run {
                analyticsProvider.track("workoutDetail", this)
            }
        super.onClassClicked(cls)
    }

    /**
     * Unlike onClassClicked, copies the category images even when they are null and does not
     * record a refresh position.
     */
    override fun onStartClicked(cls: WorkoutClass) {
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        cls.clsCategory = category
        cls.images = category.images
        super.onStartClicked(cls)
    }

    /**
     * Scrolls both through the RecyclerView and through its layout manager, which is null-checked
     * in case none is set.
     */
    fun scrollOntop() {
        recycler.scrollToPosition(0)
        recycler.layoutManager?.scrollToPosition(0)
    }

    /**
     * Fills the header from one colour string: tints the image, uses a darker shade behind it, and
     * adds a radial glow fading from that shade to fully transparent (0) over a 200dp radius on a
     * 400dp oval.
     */
    private fun setupNewHeader(bgColor: String) {
        findViewById<AppCompatImageView>(R.id.bg_img).tintIt(bgColor.toColor())
        findViewById<ConstraintLayout>(R.id.category_header)
            .setBackgroundColor(darken(bgColor.toColor()))

        val gradientBackground = GradientDrawable()
        gradientBackground.colors = intArrayOf(darken(bgColor.toColor()), 0)
        gradientBackground.gradientType = GradientDrawable.RADIAL_GRADIENT
        gradientBackground.gradientRadius = getDpToPxFloat(200)
        gradientBackground.shape = GradientDrawable.OVAL
        gradientBackground.setSize(getDpToPx(400), getDpToPx(400))
        bg_gradient.setImageDrawable(gradientBackground)

        // Turns half a circle about the image centre every 300000 ms (five minutes), linearly and
        // restarting forever.
        val rotate = RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300000
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = Animation.INFINITE

        bg_img.startAnimation(rotate)


        // Made visible last; the categoryHeader observer reads this visibility to tell whether the
        // header was already tinted.
        bg_img.visibility = View.VISIBLE

    }

}
