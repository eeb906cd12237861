/*
 * Lets Picasso load a still frame from a video for URIs with the videoframe scheme, using the URI
 * path as the video source and the URI fragment as the frame time.
 */
package com.weltevia.android.features.visualguidesplayer

import android.media.MediaMetadataRetriever
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

class PicassoVideoFrameRequestHandler : RequestHandler() {

    companion object{
        const val SCHEME = "videoframe"
    }

    override fun canHandleRequest(data: Request): Boolean {
        val scheme = data.uri.scheme
        return SCHEME == scheme
    }

    override fun load(request: Request?, networkPolicy: Int): Result? {
        if (request == null || request.uri == null) return null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(request.uri.path)
            val frame =
                retriever.getFrameAtTime(request.uri.fragment!!.toLong()) //unit in microsecond
            return Result(frame, Picasso.LoadedFrom.DISK)
        } finally {
            retriever.release()
        }
    }
}
