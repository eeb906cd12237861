/*
 * Shows a bottom sheet with a three-column grid of stickers and hands the tapped one to a caller
 * as a bitmap. On first display it requests the daily streak, and once that request ends it
 * requests the sticker list. If the streak is above zero, a marker entry goes first in the list.
 * Both subscriptions share one CompositeDisposable that is cleared in onDestroyView. The adapter
 * picks one of two row layouts per entry, and a tap draws the tapped view into a bitmap, passes it
 * to listener and dismisses the sheet.
 */
package com.weltevia.android.camera.stickers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.camera.R
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.util.autoDispose
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qhutch.elevationimageview.ElevationImageView
import com.squareup.picasso.Picasso

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.inject

class PickStickerDialogFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Marker stored in stickersUrl in place of a URL; getItemViewType matches it by string
         * equality, so a real image URL equal to it would be shown as the streak row.
         */
        const val STREAK_ITEM = "STREAK_ITEM"

        const val VH_TYPE_STREAK = 0
        const val VH_TYPE_BADGE = 1

        fun newInstance() = PickStickerDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.select_sticker_dialog, container, false)
    }

    val apiService: ApiService by inject()

    val compositeDisposable = CompositeDisposable()

    /**
     * Lives on the fragment rather than the view, so a recreated view with a filled list takes the
     * else branch and skips both network requests.
     */
    var stickersUrl = arrayListOf<String>()

    /**
     * Read when the streak row is bound and when deciding whether to add the marker; it stays 0 if
     * the streak request fails, so no streak row appears then.
     */
    var streakCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val layoutManager = GridLayoutManager(
            view.context,
            3
        )
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.stickers_recycler_view)
        recyclerView.layoutManager = layoutManager

        if (stickersUrl.isEmpty()) {
            // The streak is requested first so the streak sticker can be put in front of the list
            apiService
                .getDailyStreak()
                .doAfterTerminate {
                    apiService
                        .getStickers()
                        .subscribe({
                            if (streakCount > 0) {
                                stickersUrl.add(STREAK_ITEM)
                            }
                            for (sticker in it.stickers) {
                                stickersUrl.add(sticker.imageUrl)
                            }

                            // The sticker response can arrive after the fragment has left its
                            // activity; this guard keeps requireView from being called then.
                            if (isAdded && activity != null) {
                                val recyclerView =
                                    requireView().findViewById<RecyclerView>(R.id.stickers_recycler_view)
                                recyclerView.adapter =
                                    StickersAdapter(
                                        stickersUrl
                                    )
                            }

                        }, {

                        }).autoDispose(compositeDisposable)
                }
                .subscribe({
                    streakCount = it.days
                }, {

                }).autoDispose(compositeDisposable)

        } else {
            if (isAdded && activity != null) {
                val recyclerView =
                    requireView().findViewById<RecyclerView>(R.id.stickers_recycler_view)
                recyclerView.adapter =
                    StickersAdapter(stickersUrl)
            }
        }
    }

    override fun onDestroyView() {
        // clear disposes the pending requests but keeps the container usable, so a later
        // onViewCreated can add new subscriptions to it.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Set by the caller; when null a selection only dismisses the sheet.
     */
    var listener: ((Bitmap) -> Unit)? = null

    internal fun onStickerSelected(stickerId: Bitmap) {
        listener?.invoke(stickerId)
        dismiss()
    }

    inner class StickersAdapter(private val stickerIds: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The bitmap is 20 pixels larger than the view's layout params in each direction, e.g. a
         * 100×100 view gives a 120×120 bitmap, with the view drawn from its top-left corner.
         */
        internal fun loadBitmapFromView(v: View): Bitmap {
            val b =
                Bitmap.createBitmap(
                    v.layoutParams.width + 20,
                    v.layoutParams.height + 20,
                    Bitmap.Config.ARGB_8888
                )
            val c = Canvas(b)
            v.layout(v.left, v.top, v.right, v.bottom)
            v.draw(c)
            return b
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Any type other than VH_TYPE_STREAK, including VH_TYPE_BADGE, gets the plain sticker
            // layout.
            return when (viewType) {
                VH_TYPE_STREAK -> StickerStreakViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.sticker_item_streak, parent, false)
                )
                else -> StickerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.sticker_item, parent, false)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is StickerViewHolder) {
                // The click listener is set again on every bind because holders are recycled
                // across positions.
                holder.itemView.findViewById<ElevationImageView>(R.id.sticker_image)
                    .setOnClickListener {
                        val bitmap = loadBitmapFromView(it)
                        if (bitmap != null) {
                            onStickerSelected(bitmap)
                        }
                    }
                // fit() makes Picasso wait until the ImageView is measured and scale to its size;
                // centerInside keeps the whole image visible within it.
                Picasso.get().load(stickerIds[position]).fit().centerInside()
                    .into(holder.itemView.findViewById<ElevationImageView>(R.id.sticker_image) as ImageView)

            } else if (holder is StickerStreakViewHolder) {
                // Uses streakCount as it is at bind time.
                holder.itemView.findViewById<TextView>(R.id.sticker_streak_count).text = streakCount.toString()
                holder.itemView.findViewById<FrameLayout>(R.id.sticker_streak_badge).setOnClickListener {
                    val bitmap = loadBitmapFromView(it)
                    if (bitmap != null) {
                        onStickerSelected(bitmap)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return stickerIds.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (stickerIds[position] == STREAK_ITEM) {
                VH_TYPE_STREAK
            } else {
                VH_TYPE_BADGE
            }
        }
    }

    inner class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class StickerStreakViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
