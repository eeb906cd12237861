/*
 * Describes the content of a home screen and writes it to and reads it from a Parcel: optional
 * sections, a feed list, experiments, a title and a featured article. writeToParcel puts an int
 * marker (1 present, 0 null) before each nullable object, and CREATOR reads the same markers in
 * the same order, so both sides must change together. Each list carries a presence marker and then
 * its size. Feed entries also get a per-item marker because they may be null, while experiment
 * entries do not.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Home(
        val notificationBar: HomeNotificationBar? = null,
        val carousel: HomeSpotlight? = null,
        val wall: HomeWall? = null,
        val browseGarden: HomeBrowseGarden? = null,
        val feed: List<HomeFeed?>? = null,
        val experiments: List<HomeExperiment>? = null,
        val title: String? = null,
        val featuredArticle: FeaturedArticle? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (notificationBar != null) {
            writeInt(1)
            notificationBar.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        if (carousel != null) {
            writeInt(1)
            carousel.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        if (wall != null) {
            writeInt(1)
            wall.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        if (browseGarden != null) {
            writeInt(1)
            browseGarden.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        // Example: feed [a, null] writes 1, then size 2, then 1 followed by a's data, then 0.
        if (feed != null) {
            writeInt(1)
            dest.writeInt(feed.size)
            feed.forEach {
                if (it != null) {
                    writeInt(1)
                    it.writeToParcel(dest, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        if (experiments != null) {
            writeInt(1)
            dest.writeInt(experiments.size)
            // Experiments are written without per-item markers, so this list is expected to hold
            // no null entries, and the reader parses each entry directly.
            experiments.forEach({ it.writeToParcel(dest, 0) })
        } else {
            writeInt(0)
        }
        // The title needs no marker because Parcel.writeString and readString handle null
        // themselves.
        dest.writeString(title)
        if (featuredArticle != null) {
            writeInt(1)
            featuredArticle.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        // This makes the with block's value, and so the expression body's result, explicitly Unit.
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
            override fun createFromParcel(source: Parcel): Home = with(source) {
                val notificationBar: HomeNotificationBar? = if (readInt() != 0) HomeNotificationBar.CREATOR.createFromParcel(this) else null
                val carousel: HomeSpotlight? = if (readInt() != 0) HomeSpotlight.CREATOR.createFromParcel(this) else null
                val wall: HomeWall? = if (readInt() != 0) HomeWall.CREATOR.createFromParcel(this) else null
                val browseGarden: HomeBrowseGarden? = if (readInt() != 0) HomeBrowseGarden.CREATOR.createFromParcel(this) else null
                // The feed size read here sets the list capacity, and then each entry's own marker
                // decides whether that slot is parsed or left null.
                val feed: ArrayList<HomeFeed?>? = if (readInt() != 0) {
                    val feedSize = readInt()
                    ArrayList<HomeFeed?>(feedSize).apply {
                        repeat(feedSize) {
                            add(if (readInt() != 0) HomeFeed.CREATOR.createFromParcel(source) else null)
                        }
                    }
                } else {
                    null
                }
                val experiments = if (readInt() != 0) {
                    val experimentsSize = readInt()
                    ArrayList<HomeExperiment>(experimentsSize).apply {
                        repeat(experimentsSize) {
                            add(HomeExperiment.CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                }
                // The title is read between experiments and featuredArticle, mirroring its
                // position on the write side.
                val title = readString()
                val featuredArticle = if (readInt() != 0) FeaturedArticle.CREATOR.createFromParcel(this) else null
                Home(notificationBar, carousel, wall, browseGarden, feed, experiments, title, featuredArticle)
            }

            override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
        }
    }
}
