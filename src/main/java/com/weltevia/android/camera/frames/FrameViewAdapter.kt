/*
 * Shows the frameIds entries as rows of images in a RecyclerView and tracks one selected row.
 * Clicking a row passes that row's frameIds value to the listener, stores its position as selected
 * and rebinds every row, so the frame_selected marker shows on the selected row and is hidden on
 * the rest.
 */
package com.weltevia.android.camera.frames

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.camera.R
import com.squareup.picasso.Picasso

class FrameViewAdapter(private val selectFrameListener: ((Int) -> Unit)) :
    RecyclerView.Adapter<FrameViewAdapter.FrameViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.frame_item, parent, false)
        return FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
        with(holder.itemView) {
            this.setOnClickListener {
                selectFrameListener(frameIds[position])
                selectedPosition = position
                // Rebinding all rows hides the old row's marker and shows the new one.
                notifyDataSetChanged()
            }

            // For a 0 entry, any pending Picasso load into this recycled view is cancelled and its
            // image cleared, so it neither keeps nor later receives another row's image.
            if (frameIds[position] != 0) {
                Picasso.get()
                    .load(frameIds[position])
                    .fit()
                    .centerInside()
                    .into(findViewById<ImageView>(R.id.frame_image))

            } else {
                Picasso.get().cancelRequest(findViewById<ImageView>(R.id.frame_image))
                findViewById<ImageView>(R.id.frame_image)
                    .setImageResource(0)
            }

            findViewById<View>(R.id.frame_selected).apply {
                this.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount() = frameIds.size

    class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
