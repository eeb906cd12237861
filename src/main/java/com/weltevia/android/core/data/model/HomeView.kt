/*
 * Holds one home screen item's display content and placement flags, and makes it Parcelable by
 * hand so it can be passed between Android components. writeToParcel writes the fields in
 * declaration order, and the private constructor reads them back in exactly that order, so the two
 * must be changed together. Nullable objects, the nullable Boolean and the map are preceded by an
 * int presence flag, while strings go through writeString/readString with no flag. Android
 * rebuilds instances through the companion's CREATOR, whose Creator calls the private constructor.
 * The companion also defines the viewType string constants and the VIEW_TYPES array built from
 * most of them.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults: showOverlay and blockWallgarden start true, the other Boolean flags start false, and
 * everything else starts null. Most properties are var, so placement fields such as parentId or
 * inSpotlight can be set after construction; those changes are carried along when the object is
 * parcelled.
 */
data class HomeView(
    var showOverlay: Boolean? = true,
    var viewType: String? = null,
    var background: Background? = null,
    val backgroundOverlayGradient: BackgroundOverlayGradient? = null,
    var action: CtaAction? = null,
    var icon: String? = null,
    var title: String? = null,
    var mainColor: String? = null,
    val topCaption: String? = null,
    val subtitle: String? = null,
    val cta: CtaButton? = null,
    val loggingContext: Map<String, String>? = null,
    val nudge: Nudge? = null,
    val tag: HomeTag? = null,
    var inHorizontalList: Boolean = false,
    var inSpotlight: Boolean = false,
    var isAlone: Boolean = false,
    var parentType: String? = null,
    var parentName: String? = null,
    var parentId: String? = null,
    var workout: WorkoutClass? = null,
    var itemId: String? = null,
    var inNotificationBar: Boolean = false,
    var hide: Boolean = false,
    var blockWallgarden: Boolean = true
) : HomeItem, Parcelable {

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) Background.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) BackgroundOverlayGradient.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) CtaAction.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) CtaButton.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let {
            // Reads the layout written by writeToParcel: the entry count, then that many key/value
            // string pairs. LinkedHashMap keeps entries in the order they were written.
            if (it != 0) {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) { map[parcel.readString()] = parcel.readString() }
                // The cast is unchecked, so whatever readString returned for each key or value is
                // kept as is.
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String>
            } else null
        },
        parcel.readInt().let { if (it != 0) Nudge.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) HomeTag.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcelableCreator<WorkoutClass>().createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )


    /**
     * The write order here is the read order in the private constructor. Inserting, removing or
     * reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A nullable Boolean takes one or two ints. Null is written as 0. True is written as
            // 1,1, and false as 1,0. The first constructor argument decodes this by reading the
            // flag and then the value.
            showOverlay?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(viewType)
            // Each nested Parcelable is written after presence flag 1 with flags 0, and is read
            // back through its own CREATOR.
            background?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            backgroundOverlayGradient?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            action?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(icon)
            writeString(title)
            writeString(mainColor)
            writeString(topCaption)
            writeString(subtitle)
            cta?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // Map layout: flag, size, then key and value for each entry in iteration order. For
            // example, {"a":"1"} is written as 1, 1, "a", "1".
            loggingContext?.let {
                writeInt(1)
                writeInt(it.size)
                for (pair in it) {
                    writeString(pair.key)
                    writeString(pair.value)
                }
            } ?: writeInt(0)
            nudge?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            tag?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // These Booleans are non-null, so they are written as a bare 1 or 0 with no presence
            // flag.
            writeInt(if (inHorizontalList) 1 else 0)
            writeInt(if (inSpotlight) 1 else 0)
            writeInt(if (isAlone) 1 else 0)
            writeString(parentType)
            writeString(parentName)
            writeString(parentId)
            // workout is written with the same presence-flag layout as the other nested objects.
            workout?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(itemId)
            writeInt(if (inNotificationBar) 1 else 0)
            writeInt(if (hide) 1 else 0)
            writeInt(if (blockWallgarden) 1 else 0)
        }
    }

    /**
     * Returns 0, so no special contents are flagged for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator is the object Android calls to rebuild a HomeView. It simply delegates to the
     * private constructor.
     */
    class Creator : Parcelable.Creator<HomeView> {
        override fun createFromParcel(parcel: Parcel): HomeView {
            return HomeView(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<HomeView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeView> = Creator()

        /**
         * Lists the view type strings in the order shown here. It can reference constants declared
         * below because const vals are compile-time constants.
         */
        val VIEW_TYPES = arrayOf(
            HORIZONTAL,
            WALLED_GARDEN,
            IMAGE_STACKED,
            WORKOUT_RECOMMENDATIONS,
            ANNOUNCEMENT,
            STANDARD,
            TEXT_BOTTOM_LEFT,
            HORIZONTAL_WORKOUTS,
            WORKOUT,
            TEXT_OVERLAY_IMAGE_WORKOUT,
            WORKOUT_SMALL,
            TEXT_OVERLAY_IMAGE,
            HORIZONTAL_WORKOUTS_BG,
            WG_BG_HOME_HEADER,
            WG_BG_HOME_SUBTITLE,
            WG_BG_HOME_TITLE,
            WG_BG_HOME_UPSELL,
            VERTICAL_GRID
        )

        const val HORIZONTAL = "horizontal"
        const val WALLED_GARDEN = "walledWorkoutList"
        const val WG_BG_HOME_HEADER = "wg_bg_home_header"
        const val WG_BG_HOME_SUBTITLE = "wg_bg_home_subtitle"
        const val WG_BG_HOME_TITLE = "wg_bg_home_title"
        const val WG_BG_HOME_UPSELL = "wg_bg_home_upsell"
        const val IMAGE_STACKED = "imageStacked"
        const val WORKOUT_RECOMMENDATIONS = "workoutRecommendationsCta"
        const val ANNOUNCEMENT = "announcement"
        const val STANDARD = "standard"
        const val TEXT_BOTTOM_LEFT = "textBottomLeft"
        const val HORIZONTAL_WORKOUTS = "horizontalWorkouts"
        const val WORKOUT = "workout"
        const val TEXT_OVERLAY_IMAGE_WORKOUT = "textOverlayImageWorkout"
        const val WORKOUT_SMALL = "workout_small"
        const val TEXT_OVERLAY_IMAGE = "textOverlayImage"
        const val HORIZONTAL_WORKOUTS_BG = "horizontalWorkoutsBG"
        const val VERTICAL_GRID = "verticalGrid"
        /**
         * NUTRITION_FEATURED is not one of the VIEW_TYPES entries.
         */
        const val NUTRITION_FEATURED = "nutrition_featured"
    }
}
