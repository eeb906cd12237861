/*
 * Feeds a RecyclerView with a mixed list of home and discover items, turning each one into one of
 * many card or list layouts. getItemViewType picks an integer code from the item's class and its
 * type or viewType string. onCreateViewHolder inflates the holder for that code, and
 * onBindViewHolder chooses the bind call by holder class, casting the item to the model that
 * holder expects. setItems must run before any holder is created, because it supplies the
 * walled-garden lambda and collection id that the holders read. Workout cards get a
 * WorkoutClickListener that records analytics before passing each click on.
 */
package com.weltevia.android.core_ui.common.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.AppConfig
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.FeaturedArticle
import com.weltevia.android.core.data.model.HomeFeed
import com.weltevia.android.core.data.model.HomeItem
import com.weltevia.android.core.data.model.HomeNotificationBar
import com.weltevia.android.core.data.model.HomeSpotlight
import com.weltevia.android.core.data.model.HomeTitle
import com.weltevia.android.core.data.model.HomeView
import com.weltevia.android.core.data.model.WGBrowseHeader
import com.weltevia.android.core.data.model.WGBrowseSubtitle
import com.weltevia.android.core.data.model.WGBrowseTitle
import com.weltevia.android.core.data.model.WGBrowseUpSale
import com.weltevia.android.core.data.model.WGBrowseWorkouts
import com.weltevia.android.core.data.model.WGHeader
import com.weltevia.android.core.data.model.WalledGardenHeader
import com.weltevia.android.core.data.model.WalledGardenShowAll
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.core.data.repository.UserRepository
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core_ui.R
import com.weltevia.android.core_ui.common.WorkoutCardViewHolder
import com.weltevia.android.core_ui.utils.getWorkoutCardLayout
import com.weltevia.android.core_ui.viewholders.TextOverlayImageViewHolder
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.segment.analytics.Properties

class DiscoverAdapter(
        private val sharedRecyclerPool: RecyclerView.RecycledViewPool,
        private val analytics: AnalyticsProvider,
        val offlineRepository: OfflineRepository,
        val userRepository: UserRepository,
        val appConfig: AppConfig,
        private val onWorkoutClickListener: OnWorkoutClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Every bind branch except the workout card one is skipped while this is null, so a visible
   * holder keeps its old content after clearListeners until a listener is set again.
   */
  private var itemListener: OnItemClickListener<Any>? = null
  private var items: List<HomeItem> = emptyList()
  /**
   * Given to WalledGardenListHolder when it is created and to each WorkoutClickListener when a
   * card is bound. When it is non-null, the analytics switch to the wall-list variant.
   */
  private var walledGardenCollectionId: String? = null
  /**
   * Reading this before setItems throws UninitializedPropertyAccessException. That cannot happen
   * through the adapter callbacks, because items starts empty, so getItemCount is 0 and no holder
   * is created until setItems has assigned it.
   */
  private lateinit var isWalledGarden: () -> Boolean

  // Infinite mode will display the same item in an infinite loop
  // ie. a list with items (A, B, C) will display (A, B, C, A, B, C, A, B, C, ...)
  private var isInfinite: Boolean = false

  /**
   * Calls no notify method itself, so a changed count only reaches the RecyclerView on the next
   * setItems or another notify call.
   */
  fun setInfinite(infinite: Boolean) {
    isInfinite = infinite
  }

  /**
   * The lambda and collection id are stored before notifyDataSetChanged, so holders created during
   * the resulting layout pass already see the new values.
   */
  fun setItems(
    items: List<HomeItem>,
    isWalledGarden: () -> Boolean,
    walledGardenCollectionId: String? = null
  ) {
    this.isWalledGarden = isWalledGarden
    this.walledGardenCollectionId = walledGardenCollectionId
    this.items = items
    // Rebinds everything without computing a diff, so every visible holder is bound again on each
    // call.
    notifyDataSetChanged()
  }

  fun setListener(itemListener: OnItemClickListener<Any>) {
    this.itemListener = itemListener
  }

  fun clearListeners() {
    itemListener = null
  }

  /**
   * With three items in infinite mode the count is Int.MAX_VALUE. An empty list reports 0 even
   * when infinite, which keeps the modulo by items.size in the other methods from dividing by
   * zero.
   */
  override fun getItemCount(): Int = if (isInfinite && items.isNotEmpty()) Int.MAX_VALUE else items.size

  override fun getItemViewType(position: Int): Int {
    // In infinite mode, position 7 over items (A, B, C) gives 7 % 3 = 1, so B is shown. In normal
    // mode the position indexes the list directly.
    val item = items[if (isInfinite) position % items.size else position]
    // Branches are tested top to bottom, so order matters. A HomeView that is in the spotlight
    // gets 6 or 7 whatever its viewType. A HomeFeed or HomeView with an unmatched type string
    // falls back to 1 or 0.
    return when {
      item is HomeTitle -> 2
      item is HomeNotificationBar -> PNOTIFICATION_BAR
      item is HomeFeed && item.type == "walledWorkoutList" -> WALLEDWORKOUTLIST
      item is HomeFeed && item.type == "horizontalWorkouts" -> 16
      item is HomeFeed && item.type == "imageStacked" -> 13
      item is HomeFeed && item.type == "verticalGrid" -> VERTICAL_GRID
      item is HomeFeed -> 1
      item is HomeSpotlight -> 5
      item is HomeView && item.inSpotlight && item.isAlone -> 7
      item is HomeView && item.inSpotlight -> 6
      item is HomeView && item.viewType == "announcement" -> 3
      item is HomeView && item.viewType == "textBottomLeft" -> 4
      item is HomeView && item.viewType == "textOverlayImage" -> 18
      item is HomeView && item.viewType == "workoutRecommendationsCta" -> 15
      // WALLEDWORKOUTLIST + 1 is 11, which lets a single walled-list card share the number range
      // of the walled list itself.
      item is HomeView && item.viewType == "walledWorkoutList" -> WALLEDWORKOUTLIST + 1
      item is HomeView && item.viewType == "imageStacked" -> 14
      item is HomeView && item.viewType == "workout" -> 17
      item is HomeView && item.viewType == "textOverlayImageWorkout" -> 26
      item is HomeView && item.viewType == "workout_small" -> 25
      // VERTICAL_GRID + 1 is 28.
      item is HomeView && item.viewType == "verticalGrid" -> VERTICAL_GRID + 1
      item is HomeView && item.viewType == "nutrition_featured" -> NUTRITION_FEATURED
      item is HomeView -> 0
      item is WalledGardenHeader -> 9
      item is WalledGardenShowAll -> 12

      item is WGBrowseTitle -> 20
      item is WGBrowseSubtitle -> 22
      item is WGBrowseHeader -> 21
      item is WGBrowseUpSale -> 23
      item is WGBrowseWorkouts -> 24
      item is WGHeader -> 19
      // Shares code 29 with the nutrition_featured HomeView, so both are created as
      // NutritionFeaturedHolder.
      item is FeaturedArticle -> NUTRITION_FEATURED

      else -> throw IllegalArgumentException("Unsupported item type : $item")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // attachToRoot is false because the RecyclerView attaches the view itself. Passing parent
    // still lets the layout params be resolved.
    fun createView(viewType: Int) =
        LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

    return when (viewType) {
      // Most holders receive the isWalledGarden function object that is current when they are
      // created, so a later setItems with a new lambda does not reach holders that already exist.
      0 -> StandardViewHolder(createView(R.layout.home_view_standard), isWalledGarden)
      // Codes 1 and 16 produce the same holder type and layout, so HomeFeed items with and without
      // the horizontalWorkouts type bind through the same branch.
      1, 16 -> HorizontalListHolder(createView(R.layout.home_view_horizontal_list), analytics, offlineRepository, userRepository, appConfig, onWorkoutClickListener, sharedRecyclerPool, isWalledGarden)
      VERTICAL_GRID -> VerticalGridHolder(createView(R.layout.home_view_horizontal_list), analytics, offlineRepository, userRepository, appConfig, onWorkoutClickListener, sharedRecyclerPool, isWalledGarden)
      2 -> TitleHolder(createView(R.layout.home_title), isWalledGarden)
      3 -> AnnoucementHolder(createView(R.layout.home_view_announcement))
      4 -> BottomLeftViewHolder(createView(R.layout.home_view_text_bottom_left), isWalledGarden)
      5 -> SpotlightHolder(createView(R.layout.home_view_spotlight), analytics, offlineRepository, userRepository, appConfig, onWorkoutClickListener, sharedRecyclerPool, isWalledGarden)
      6 -> SpotlightItemHolder(createView(R.layout.home_view_spotlight_item), isWalledGarden)
      7 -> SpotlightItemHolder(createView(R.layout.home_view_spotlight_item_alone), isWalledGarden)
      PNOTIFICATION_BAR -> NotificationBarHolder(createView(R.layout.home_notification_bar))
      9 -> WalledGardenHeaderHolder(createView(R.layout.home_wallgarden_header))
      WALLEDWORKOUTLIST -> WalledGardenListHolder(createView(R.layout.home_wallgarden_items), sharedRecyclerPool, offlineRepository, userRepository, appConfig, onWorkoutClickListener, analytics, walledGardenCollectionId)
      // Workout card holders get isWalledGarden() evaluated once, at creation, unlike the holders
      // that are given the function.
      WALLEDWORKOUTLIST + 1 -> WorkoutCardViewHolder(createView(getWorkoutCardLayout()), offlineRepository, userRepository, appConfig, isWalledGarden())
      25 -> WorkoutCardViewHolder(createView(getWorkoutCardLayout(isSmall = true)), offlineRepository, userRepository, appConfig, isWalledGarden())
      12 -> WalledGardenShowAllHolder(createView(R.layout.home_wallgarden_showall))
      13 -> ImageStackedGridHolder(createView(R.layout.home_imagestacked_items), sharedRecyclerPool, analytics, offlineRepository, userRepository, appConfig, onWorkoutClickListener, isWalledGarden)
      14 -> StackedImageViewHolder(createView(R.layout.home_view_imagestack_item), isWalledGarden)
      // Code 15 reuses StandardViewHolder with the recommendations layout, so it is bound by the
      // StandardViewHolder branch like code 0.
      15 -> StandardViewHolder(createView(R.layout.home_view_recommendations), isWalledGarden)
      WORKOUT -> WorkoutCardViewHolder(createView(getWorkoutCardLayout(true)), offlineRepository, userRepository, appConfig, isWalledGarden(), true)
      18 -> TextOverlayImageViewHolder(createView(R.layout.item_home_challenges_card), isWalledGarden)
      NUTRITION_FEATURED -> NutritionFeaturedHolder(createView(R.layout.item_nutrition_featured))
      // The lambda reads the isWalledGarden property on each call, so this holder follows lambdas
      // set by later setItems calls.
      WORKOUTCARD_TEXT_OVERLAY -> TextOverlayImageWorkoutCardViewHolder(createView(R.layout.item_home_text_overlay_image_workout_card)) { isWalledGarden() }
      VERTICAL_GRID + 1 -> TextOverlayImageViewHolder(createView(R.layout.item_home_grid_card), isWalledGarden)
      else -> throw IllegalArgumentException("Unrecognized view type : $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Uses the same index mapping as getItemViewType, so the item's class matches the holder that
    // was created for it.
    val item = when (isInfinite) {
      true -> items[position % items.size]
      else -> items[position]
    }

    when (holder) {
      is TitleHolder -> itemListener?.let { holder.bind(item as HomeTitle, it) }
      is AnnoucementHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
      is BottomLeftViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
      is StandardViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
      is HorizontalListHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
      is VerticalGridHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
      is SpotlightHolder -> itemListener?.let { holder.bind(item as HomeSpotlight, it, analytics) }
      is SpotlightItemHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
      is NotificationBarHolder -> itemListener?.let { holder.bind(item as HomeNotificationBar, it) }
      is WorkoutCardViewHolder -> if (itemListener != null) {
        (item as HomeView).let {
          // Copies the view's background image into the workout's own images, changing the shared
          // model object before the card is bound.
          it.background?.image?.let { image -> it.workout?.images?.background = image }
          // The card is bound with a WorkoutClickListener wrapper instead of itemListener. When
          // the HomeView has no workout, nothing is bound.
          it.workout?.let { workout ->
            holder.bind(workout, WorkoutClickListener(onWorkoutClickListener, analytics, it, walledGardenCollectionId), position)
          }
        }
      }
      is TextOverlayImageWorkoutCardViewHolder -> itemListener?.let { holder.bind(item as HomeView, it, false, appConfig) }
      is WalledGardenListHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
      is WalledGardenHeaderHolder -> itemListener?.let { holder.bind(item as WalledGardenHeader, it) }
      is WalledGardenShowAllHolder -> itemListener?.let { holder.bind(item as WalledGardenShowAll, it) }
      is StackedImageViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
      is ImageStackedGridHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
      is TextOverlayImageViewHolder -> itemListener?.let { holder.bind(item as HomeView, it, items.size == 1) }
      is NutritionFeaturedHolder -> itemListener?.let { holder.bind(item as FeaturedArticle, it) }
      else -> throw IllegalArgumentException("Unsupported item type : $item")
    }
  }

  /**
   * Only the holder kinds listed here release their resources through cleanUp. Other holders are
   * recycled as they are.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    when (holder) {
      is LinkHolder -> holder.cleanUp()
      is WorkoutCardViewHolder -> holder.cleanUp()
      is HorizontalListHolder -> holder.cleanUp()
      is SpotlightHolder -> holder.cleanUp()
      is WalledGardenListHolder -> holder.cleanUp()
    }
  }

  /**
   * Wraps another OnWorkoutClickListener and sets analytics state before each callback is
   * forwarded, so the wrapped handler sees this card's workout info.
   */
  class WorkoutClickListener(
      private val workoutClickListener: OnWorkoutClickListener,
      val analytics: AnalyticsProvider,
      private val homeView: HomeView,
      private val walledGardenCollectionId: String?
      ) : OnWorkoutClickListener {
    /**
     * Order of effects: a "feed" event, then workout info is recorded, then the wrapped listener
     * runs, then a "workoutDetail" event. Both events are sent only when the HomeView has a
     * loggingContext.
     */
    override fun onClassClicked(cls: WorkoutClass) {
      homeView.loggingContext?.let { loggingContext ->
        analytics.track("feed",
            Properties()
                .apply {
                  homeView.action?.let {
                    put("contentType", it.type)
                  }
                  walledGardenCollectionId?.run {
                    put("wall", true)
                  }
                  // putAll runs after the fixed keys, so a loggingContext entry named contentType
                  // or wall replaces the value set above.
                  putAll(loggingContext.toMutableMap())
                })
      }

      trackWorkout(cls)
      workoutClickListener.onClassClicked(cls)

      homeView.loggingContext?.let { loggingContext ->
        analytics.track("workoutDetail",
            analytics.getPropertiesFromCls(cls, false)
                .apply {
                  homeView.action?.let {
                    put("contentType", it.type)
                  }
                  walledGardenCollectionId?.run {
                    put("wall", true)
                  }
                  putAll(loggingContext.toMutableMap())
                })
      }
    }

    /**
     * This and the remaining callbacks only record workout info and forward, with no tracked
     * events.
     */
    override fun onStartClicked(cls: WorkoutClass) {
      trackWorkout(cls)
      workoutClickListener.onStartClicked(cls)
    }

    override fun onMoreActions(cls: WorkoutClass) {
      trackWorkout(cls)
      workoutClickListener.onMoreActions(cls)
    }

    override fun onSave(cls: WorkoutClass) {
      trackWorkout(cls)
      workoutClickListener.onSave(cls)
    }

    override fun onSchedule(cls: WorkoutClass) {
      trackWorkout(cls)
      workoutClickListener.onSchedule(cls)
    }

    /**
     * The button source and workout info are set before the wrapped listener runs, so handlers it
     * triggers can read them. With a collection id, that id becomes the parentId and parentName is
     * "wall-list". Otherwise the parentType is "browse-carousel" and parentName is the HomeView's
     * parentName.
     */
    private fun trackWorkout(item: WorkoutClass) {
      analytics.buttonSource = "browseCarousel"
      walledGardenCollectionId?.let { collection ->
        analytics.workoutInfo = (
            WorkoutInfo(
                id = item.id,
                parentType = "wall-list",
                parentId = collection,
                parentName = "wall-list"))
      } ?: run { analytics.workoutInfo = (
          WorkoutInfo(
              id = item.id,
              parentType = "browse-carousel",
              parentId = "browse-carousel",
              parentName = homeView.parentName)) }
    }
  }

  /**
   * WORKOUTCARD_TEXT_OVERLAY and WORKOUT have the same values as the literals 26 and 17 returned
   * by getItemViewType. Changing one of these constants therefore needs the matching literal
   * changed too, or onCreateViewHolder will throw for that code.
   */
  private companion object {
    const val WORKOUTCARD_TEXT_OVERLAY = 26
    const val WORKOUT = 17
    const val VERTICAL_GRID = 27
    const val NUTRITION_FEATURED = 29
    const val WALLEDWORKOUTLIST = 10
    const val PNOTIFICATION_BAR = 8

    //region Wall Garden
    const val WALL_GARDEN_BROWSE_TITLE = 20
    const val WALL_GARDEN_BROWSE_SUBTITLE = 22
    const val WALL_GARDEN_BROWSE_UPSALE = 23
    const val WALL_GARDEN_BROWSE_HEADER = 21
    const val WG_HEADER = 19
    const val WALL_GARDEN_BROWSE_WORKOUTS = 24
    //endregion
  }
}
