/*
 * Shows one category's children, either as a list of workout classes or as nested categories,
 * depending on whether the first child is a class. onCreate picks one of three entry paths from
 * the intent: a parcelled category plus a query (a generated collection built by loadWorkouts from
 * a search), a parcelled category refetched by id, or a bare category id. Both loaders end in
 * initContent, which builds the adapter, logs screen analytics and queues at most one tooltip. The
 * workouts list is the shared, unfiltered state: the filter screen gets a copy through
 * ApptivCore.workouts, a RESULT_OK from it runs applyFilters, and returning from a class detail
 * runs refreshClasses, which refetches and reapplies any active filter.
 */
package com.weltevia.android.features.collections

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.ApptivCore
import com.weltevia.android.core.data.model.Category
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core.util.Utils
import com.weltevia.android.core_ui.CategoryHeaderutility
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.applyOffline
import com.weltevia.android.features.workoutDetail.FilterActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.legacy_core.databinding.ActivityCollectionsBinding
import com.weltevia.android.listener.OnCategoryClickListener
import com.weltevia.android.util.RestClientMultiParam
import com.joanfuentes.hintcase.HintCase
import com.joanfuentes.hintcase.RectangularShape
import com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder
import com.joanfuentes.hintcaseassets.shapeanimators.RevealCircleShapeAnimator
import com.joanfuentes.hintcaseassets.shapeanimators.RevealRectangularShapeAnimator
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealCircleShapeAnimator
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealRectangularShapeAnimator
import com.joanfuentes.hintcaseassets.shapes.CircularShape
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 ** This class is used to show and manage flows while working on categories.

 **@see OnCategoryClickListener

 **@property [workouts] List to manage clsList.
 **@property [category] Parcelable category to manage workout details
 **@property [itemsAdapter] CollectionsDetailAdapter variable to manage list with workout details .
*/

class CollectionsActivity : MainAppCompatActivity(), OnCategoryClickListener {
    /**
     * Unfiltered classes of the current category, used as the input to filtering and as the copy
     * handed to the filter screen. Filtered results go only to the adapter, so this list always
     * keeps the full set.
     */
    private var workouts : MutableList<WorkoutClass> = mutableListOf()


    private lateinit var binding: ActivityCollectionsBinding

    /**
     * Assigned on every onCreate path that does not finish. loadCategory later replaces it with
     * the fetched category, and initContent reads its children with !!, so children must be set
     * before initContent runs.
     */
    private lateinit var category : Category

    /**
     * True only when the intent carried both a category and a non-empty category_query. It makes
     * refreshClasses return early, switches the analytics screen name and sets playSource when a
     * class is opened.
     */
    private var isGeneratedCollection = false

    /**
     * Created only in initContent, and only when the first child is a class, so every other use
     * checks isInitialized first.
     */
    private lateinit var itemsAdapter: CollectionsDetailAdapter

    /**
     * Set when the filter screen returns RESULT_OK and cleared by initContent. While it is false,
     * applyFilters does nothing. Its value is also copied onto each class that is opened or
     * started.
     */
    private var usedFilters =false

    /**
     * @param savedInstanceState Lets the component and its subviews be recreate exactly like there were before.
     **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // sessionManager outlives this screen, so clearing its filters here makes each new
        // instance start unfiltered.
        sessionManager.resetFilters()
        binding = ActivityCollectionsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.recycler.layoutManager = LinearLayoutManager(this)

        // The title extra only sets a provisional title. The category branches below overwrite it
        // with category.name, and the id-only branch gets its name from initContent once loading
        // finishes.
        if(intent !=null &&  Strings.notEmpty(intent.getStringExtra("title"))){

            setTitleCategory(intent.getStringExtra("title"))

        }


        // Branch order matters: a category that comes with a query also meets the next branch's
        // condition, so the query case has to be tested first.
        if(intent !=null && intent.hasExtra("category") && intent.getParcelableExtra<Category>("category")!=null
                && Strings.notEmpty(intent.getStringExtra("category_query"))){

            category = intent.getParcelableExtra("category")!!

            setTitleCategory(category.name)

            isGeneratedCollection = true

            // The query string is passed on unchanged. loadWorkouts fills category.children from
            // the search result instead of fetching the category by id.
            loadWorkouts(intent.getStringExtra("category_query")!!)

        }else if(intent !=null && intent.hasExtra("category") && intent.getParcelableExtra<Category>("category")!=null ){
            category = intent.getParcelableExtra("category")!!

            setTitleCategory(category.name)

            loadCategory()
        }else if(intent!=null && intent.hasExtra("category_id") && Strings.notEmpty(intent.getStringExtra("category_id"))){

            // Only the id is known here. loadCategory replaces this placeholder and copies its
            // position and parentCategory, which are whatever a fresh Category() holds.
            category = Category()

            category.id = intent.getStringExtra("category_id")

            loadCategory()
        }else{
            // Without usable extras the activity closes, and the return skips wiring the filter
            // button.
            finish()
            return
        }
        binding.filterWorkouts.setOnClickListener {
            goFilters()
        }

    }


    /**
     * Sets both the Activity title and the toolbar title, and registers the toolbar as the action
     * bar again on each call. One start can call this up to three times.
     */
    private fun setTitleCategory(title: String?){
        this.title=title
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)
    }

    override fun onResume() {
        super.onResume()

        // On the first resume the adapter does not exist yet because loading is asynchronous, and
        // initContent logs the screen itself. Later resumes, such as returning from a detail
        // screen, refresh the offline flags and log the screen again.
        if(::itemsAdapter.isInitialized) {
            if (itemsAdapter.itemCount > 0) {
                itemsAdapter.notifyDataSetChanged()
                refreshOffline()
                if (isGeneratedCollection) {
                    val properties = Properties()
                    if (intent.hasExtra("category_logging_context")) {
                        // The extra is cast straight to a HashMap of strings, so whoever starts
                        // this activity must put a map of that exact shape under this key.
                        properties.putAll(intent.getSerializableExtra("category_logging_context") as HashMap<String?, String?>)
                    }
                    analyticsProvider.screen("generated-collection", properties)
                } else {
                    // workoutCount here is read from itemsAdapter.itemCount, whereas initContent
                    // uses workouts.size.
                    analyticsProvider.screen("workoutList", analyticsProvider.getPlaylistData(category).putValue("hasFilters",category.showFilterButton()).putValue("hasHeaderLink",Strings.notEmpty(category.link))
                            .putValue("workoutCount",itemsAdapter.itemCount))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter drops the RecyclerView's reference to it when the activity is
        // destroyed.
        binding.recycler.adapter = null
    }


    private fun loadCategory(){

        // The result is observed on the main thread so views can be touched. The progress bar is
        // hidden on both outcomes through doOnSuccess and doOnError, and once more in the error
        // callback.
        disposables.add(apiService.category(category.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess{
                    binding.progress.visibility = View.GONE
                }
                .doOnError{
                    binding.progress.visibility = View.GONE
                }
                .subscribe({c->
                    c.position = category.position
                    // The fetched category has no local context, so position and parentCategory
                    // are carried over from the category passed in or built in onCreate.
                    c.parentCategory = category.parentCategory
                    category=c
                    initContent()

                    // When a "class_id" extra is present, the matching class detail opens as soon
                    // as content is built. Children that are not classes are skipped. If two
                    // children share the id, onClassClicked runs twice.
                    if(Strings.notEmpty(intent.getStringExtra("class_id"))){
                        category.children!!.forEach {
                            if(it.cls?.id == intent.getStringExtra("class_id")){
                                onClassClicked(it.cls!!)
                            }
                        }
                    }
                },{
                    e->
                    Timber.e(e)
                    binding.progress.visibility = View.GONE
                })
        )

    }



    /**
     * A generated collection comes from a query rather than a stored category, so there is nothing
     * to refetch.
     */
    private fun refreshClasses(){
        if(isGeneratedCollection){
            return
        }
        // Inside the callback, the lambda parameter shadows the category field. The field itself
        // is not replaced; only the offline flags, workouts and the adapter are updated.
        disposables.add(apiService.category(category.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({category->

                    category.children!!.forEach {
                        // Offline flags are applied to the fresh classes before they are copied
                        // into workouts, so the rebuilt rows show current download state.
                        if(it.isClass) {
                            applyOffline(it.cls!!, offlineRepository)
                        }
                    }
                    // The list is replaced only when the fetched content is still a class list and
                    // the adapter was built. A category that turned into nested categories leaves
                    // the old rows in place.
                    if(category.children!!.firstOrNull()?.isClass == true && ::itemsAdapter.isInitialized){
                        workouts.clear()
                        workouts.addAll(Utils.getClsList(category.children!!))
                        itemsAdapter.updateItems(workouts)
                        itemsAdapter.notifyDataSetChanged()
                    }
                    // Reapplying filters keeps an active filter after workouts is replaced. When
                    // usedFilters is false, the unfiltered list passed to updateItems stays on
                    // screen.
                    applyFilters()

                },{
                    e->
                    Timber.e(e)
                })
        )

    }



    /**
     * Builds the screen for the current category and can run more than once per instance. Which
     * mode is used depends only on the first child: a class gives the filterable workout list,
     * anything else gives the nested category list.
     */
    private fun initContent(){

        setTitleCategory(category.name)

        invalidateOptionsMenu()
        // Only the local flag is cleared here; sessionManager.filters stays as it was until the
        // next onCreate.
        usedFilters = false
        binding.emptyFilters.visibility = View.GONE
        refreshOffline()
        // The emptyFilters view also serves as the empty state when the category has no children
        // at all.
        if(category.children!!.isEmpty()){
            binding.emptyFilters.visibility = View.VISIBLE
        }
        if(category.children!!.firstOrNull()?.isClass == true){


            // workouts stays a mutable list that refreshClasses clears and refills, while the
            // adapter gets a separate toMutableList() copy. Changes to workouts therefore reach the
            // screen only through updateItems.
            workouts  = Utils.getClsList(category.children!!).toMutableList()
            // The adapter gets its own copy of the list, so later changes to workouts reach the
            // screen only through updateItems. The header is built from the category and the
            // generated-collection flag.
            itemsAdapter = CollectionsDetailAdapter(this, workouts.toMutableList(), offlineRepository, userRepository, appConfig, this, CategoryHeaderutility(category).getHeader(this,isGeneratedCollection))
            binding.recycler.adapter = itemsAdapter
            binding.filterWorkouts.visibility = View.VISIBLE
            if(isGeneratedCollection){
                val properties = Properties()
                if (intent.hasExtra("category_logging_context")) {
                    properties.putAll(intent.getSerializableExtra("category_logging_context") as HashMap<String?, String?>)
                }
                analyticsProvider.screen("generated-collection", properties)
            }else{
                analyticsProvider.screen("workoutList", analyticsProvider.getPlaylistData(category).putValue("hasFilters",category.showFilterButton()).putValue("hasHeaderLink",Strings.notEmpty(category.link))
                .putValue("workoutCount",workouts.size))
                // The AppsFlyer content view event is sent only for a logged-in user who is not an
                // active member. Both the content type and the content id carry the category id.
                if(userRepository.user != null && !userRepository.user!!.isActiveMember){
                    val params = HashMap<String, Any>()
                    params["af_content_type"] = category.id!!
                    params["af_content_id"] = category.id!!
                    params["af_customer_user_id"] = userRepository.user!!.id
                    analyticsProvider.trackAppsFlyerEvent("af_content_view", params.toMap())
                }
            }
        }else{
            // In nested mode the filter button's visibility is not changed here, and no
            // itemsAdapter is created, so the filter and refresh paths find it uninitialized.
            binding.appbar.visibility = View.VISIBLE
            binding.recycler.adapter = WelteviaItemsAdapter(this,category.children.orEmpty(), offlineRepository, userRepository, appConfig, this, this)
            analyticsProvider.screen("nestedCategoryList", analyticsProvider.getPlaylistData(category))
        }

        // Runs after the adapter is attached so the delayed tooltip tasks can find laid-out rows.
        showNextToolTip()
    }

    /**
     * Does nothing when children is null or empty. Non-class children are skipped.
     */
    private fun refreshOffline(){
        category.children?.let {children->
            if(!children.isEmpty()){
                children.forEach {
                    if (it.isClass) {
                        applyOffline(it.cls!!, offlineRepository)
                    }
                }
            }
        }
    }

    /**
     * The toolbar's home button closes this screen instead of navigating up through a parent
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The unfiltered classes reach the filter screen through the static ApptivCore.workouts as a
     * toList() snapshot. Request code 22 is matched again in onActivityResult.
     */
    private fun goFilters(){
        analyticsProvider.track("workoutFilters")

        val intent = Intent(this, FilterActivity::class.java)
        intent.putExtra(FilterActivity.FILTER_ORIGIN,"category")
        ApptivCore.workouts = workouts.toList()
        startActivityForResult(intent,22)
    }

    private fun applyFilters(){
        if(usedFilters){
            // Filters always run against the full workouts list, never against an earlier filtered
            // result, so changing filters widens the list as well as narrowing it.
            val filteredWorkouts = filterRepository.applyFilters(
                    sessionManager.filters,workouts
            )
            if(::itemsAdapter.isInitialized) {
                itemsAdapter.updateItems(filteredWorkouts)
            }
            // An empty filter result shows the empty view, and a non-empty one hides it again.
            if (filteredWorkouts.isEmpty()) {
                binding.emptyFilters.visibility = View.VISIBLE
            } else {
                binding.emptyFilters.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       // Any return from a class detail refetches the category whatever the result code. The
       // filter result counts only with RESULT_OK, so cancelling the filter screen leaves the
       // previous filter state unchanged.
       if(requestCode == ParentActivity.FAV_TOGGLE){
            refreshClasses()
        }else if(requestCode ==22 && resultCode == Activity.RESULT_OK){
            usedFilters = true
            applyFilters()
        }
    }

    /**
     * Attaches the category, its images and the filter flag to the class before the analytics
     * properties are built and the detail screen opens. The detail is started for FAV_TOGGLE, so
     * coming back triggers refreshClasses.
     */
    override fun onClassClicked(cls: WorkoutClass) {
        if (isGeneratedCollection) {
            analyticsProvider.playSource = "generatedCollection"
        }
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        cls.clsCategory = category
        cls.images = category.images
        cls.usedFiltered = usedFilters
        val properties = analyticsProvider.getPropertiesFromCls(cls,offlineRepository.isAvailableOffline(cls))
        analyticsProvider.track("workoutDetail",properties)
        startActivityForResult (intentFactory.getWorkoutDetailIntent(this, cls), ParentActivity.FAV_TOGGLE)
    }

    override fun onCategoryClicked(item: Category) {

        // The child keeps a link to this category. It opens a new instance with only the category
        // extra, which takes the loadCategory branch, and loadCategory carries parentCategory onto
        // the fetched copy.
        item.parentCategory = category

        analyticsProvider.track("workoutList", analyticsProvider.getPlaylistData(item) )

        startActivity(
            Intent(this, CollectionsActivity::class.java).putExtra(
                "category",item
            )
                )
    }

    /**
     * Adds the same category context as onClassClicked, but sends no workoutDetail event and asks
     * for no result, so nothing is refreshed afterwards.
     */
    override fun onStartClicked(cls: WorkoutClass) {

        if (isGeneratedCollection) {
            analyticsProvider.playSource = "generatedCollection"
        }
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        cls.clsCategory = category
        cls.images = category.images
        cls.usedFiltered = usedFilters

        onStartClassClick(cls)
    }


    /**
     * Waits 500 ms so the RecyclerView can lay out, then targets the row at adapter position 1. If
     * that row is not a WorkoutCardViewHolder or has no bookmark action, nothing is marked as
     * shown, so the tooltip can be tried again on a later initContent.
     */
    private fun showToolTipBookmark(){
        if(appSettings.shouldShowTooltip("bookmark")) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    val viewToSet = binding.recycler.findViewHolderForAdapterPosition(1)
                    if (!isFinishing && viewToSet != null && viewToSet is WorkoutCardViewHolder) {
                        val target: View? = viewToSet.itemView.findViewById(R.id.action_bookmark)
                        if (target != null) {
                            // The tooltip is recorded as shown before it is displayed, so it does
                            // not come back even if it is dismissed right away.
                            appSettings.setTooltipShown("bookmark")
                            val hintContentHolder =
                                SimpleHintContentHolder.Builder(target.context)
                                    .setGravity(Gravity.CENTER)
                                    .setContentTitle(getString(R.string.tooltip_bookmark_title))
                                    .setContentText(getString(R.string.tooltip_bookmark_subtitle))
                                    .setContentStyle(R.style.tooltipSubTitle)
                                    .setTitleStyle(R.style.tooltipTitle).setMarginByResourcesId(
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin,
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin
                                    ).build()
                            HintCase(target.rootView)
                                .setBackgroundColorByResourceId(R.color.tooltip_background)
                                .setTarget(target, CircularShape())
                                .setShapeAnimators(
                                    RevealCircleShapeAnimator(),
                                    UnrevealCircleShapeAnimator()
                                )
                                .setHintBlock(hintContentHolder)
                                .show()
                        }
                    }
                }
            }, 500)
        }

    }

    /**
     * Uses the same pattern and delay as the bookmark tooltip, but points at the schedule action
     * of the row at position 1.
     */
    private fun showToolTipSchedule(){
        if(appSettings.shouldShowTooltip("scheduleTip")) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    val viewToSet = binding.recycler.findViewHolderForAdapterPosition(1)
                    if (!isFinishing && viewToSet != null && viewToSet is WorkoutCardViewHolder) {
                        val target: View? = viewToSet.itemView.findViewById(R.id.action_schedule)
                        if (target != null) {
                            appSettings.setTooltipShown("scheduleTip")
                            val hintContentHolder =
                                SimpleHintContentHolder.Builder(target.context)
                                    .setGravity(Gravity.CENTER)
                                    .setContentTitle(getString(R.string.tooltip_schedule_title))
                                    .setContentText(getString(R.string.tooltip_schedule_subtitle))
                                    .setContentStyle(R.style.tooltipSubTitle)
                                    .setTitleStyle(R.style.tooltipTitle).setMarginByResourcesId(
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin,
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin
                                    ).build()
                            HintCase(target.rootView)
                                .setBackgroundColorByResourceId(R.color.tooltip_background)
                                .setTarget(target, CircularShape())
                                .setShapeAnimators(
                                    RevealCircleShapeAnimator(),
                                    UnrevealCircleShapeAnimator()
                                )
                                .setHintBlock(hintContentHolder)
                                .show()
                        }
                    }
                }
            }, 500)
        }

    }

    /**
     * Points at the filter button found by id rather than at a list row, uses a rectangular
     * highlight and waits only 300 ms. The isFinishing check stops a hint from being shown over a
     * closing activity.
     */
    private fun showToolTipFilter(){
        if(appSettings.shouldShowTooltip("filter")) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (!this@CollectionsActivity.isFinishing) {
                        val target = findViewById<View>(R.id.filter_workouts)
                        if (target != null) {
                            appSettings.setTooltipShown("filter")
                            val hintContentHolder =
                                SimpleHintContentHolder.Builder(target.context)
                                    .setGravity(Gravity.BOTTOM)
                                    .setContentTitle(this@CollectionsActivity.getString(R.string.tooltip_filter_title))
                                    .setContentText(this@CollectionsActivity.getString(R.string.tooltip_filter_subtitle))
                                    .setContentStyle(R.style.tooltipSubTitle)
                                    .setTitleStyle(R.style.tooltipTitle).setMarginByResourcesId(
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin,
                                        R.dimen.activity_vertical_margin,
                                        R.dimen.activity_horizontal_margin
                                    ).build()
                            HintCase(target.rootView)
                                .setBackgroundColorByResourceId(R.color.tooltip_background)
                                .setTarget(target, RectangularShape())
                                .setShapeAnimators(
                                    RevealRectangularShapeAnimator(),
                                    UnrevealRectangularShapeAnimator()
                                )
                                .setHintBlock(hintContentHolder)
                                .show()
                        }
                    }
                }
            }, 300)
        }
    }

    /**
     * Shows at most one tooltip per initContent, in the order schedule, bookmark, filter, and each
     * method checks its own flag again. For example, if the schedule tip is pending but row 1 has
     * no schedule action, nothing is shown this time and the bookmark tip waits.
     */
    private fun showNextToolTip(){
        if(appSettings.shouldShowTooltip("scheduleTip")) {
            showToolTipSchedule()
        }else if(appSettings.shouldShowTooltip("bookmark")) {
            showToolTipBookmark()
        }else if(appSettings.shouldShowTooltip("filter")){
            showToolTipFilter()
        }
    }




    /**
     * Fills the category's children from a search instead of a category fetch. The category keeps
     * the name and other fields it arrived with.
     */
    private fun loadWorkouts(query:String){
        val params = Utils.splitQuery(query)
        val createMultiParamService = RestClientMultiParam.createMultiParamService(userRepository, params, appConfig, appSettings)
        disposables.add(
                createMultiParamService.quickFindResult

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { binding.progress.visibility = View.GONE }
                        .doOnError{binding.progress.visibility = View.GONE}

                        .subscribe({
                            it.forEach {
                                // Offline flags are applied to every result before the results are
                                // wrapped as children.
                                applyOffline(it!!, offlineRepository)
                            }
                            category.children = Utils.getWelteviaItemList(it)
                            initContent()


                            // A pending class_id opens the matching class detail, the same way it
                            // does after loadCategory.
                            if(Strings.notEmpty(intent.getStringExtra("class_id"))){
                                category.children!!.forEach {
                                    if(it.cls!!.id == intent.getStringExtra("class_id")){
                                        onClassClicked(it.cls!!)
                                    }
                                }
                            }
                        },
                                {
                                    // Errors are only logged, and doOnError has already hidden the
                                    // progress bar, so the screen stays empty with the provisional
                                    // title.
                                    Timber.e(it)
                                }
                                )
        )
    }

}
