/*
 * Keeps the move downloader and the currently selected move position for the visual guides player.
 * init must run before listenForMove or any URL getter, since they read the lateinit downloader.
 * Each init releases the previous downloader and builds a new one starting at the given position,
 * and onCleared releases whatever downloader is left.
 */
package com.weltevia.android.features.visualguidesplayer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.features.visualguidesplayer.downloader.MoveDownloader
import com.weltevia.android.features.visualguidesplayer.downloader.MovesFileDownloader
import io.reactivex.Observable
import timber.log.Timber

class VideoGuideViewModel(private val context: Context) : ViewModel() {

    private lateinit var downloadManager: MovesFileDownloader

    val selectedPosition = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        // The guard is needed because the view model can be cleared before init ever ran, and
        // reading an unset lateinit property throws.
        if(::downloadManager.isInitialized){
            downloadManager.release()
        }
    }

    fun init(firstPosition: Int, moves: List<VisualGuideMove>) {
        if(::downloadManager.isInitialized){
            downloadManager.release()
        }

        // ::MoveDownloader passes the MoveDownloader constructor as a function reference, not a
        // built instance.
        downloadManager = MovesFileDownloader(context, moves, firstPosition, ::MoveDownloader)
        selectedPosition(firstPosition)
    }

    fun selectedPosition(position: Int) {
        Timber.d("selectedPosition $position")
        selectedPosition.value = position
    }

    /**
     * This throws if init has not run yet, because it reads the lateinit downloader.
     */
    fun listenForMove(move: VisualGuideMove): Observable<MovesFileDownloader.VIDEO_STATE> = downloadManager.videoDownloadListener(move)

    /**
     * Return url of a muscle image
     */
    fun getMuscleUrl(move: VisualGuideMove) = downloadManager.getMuscleUrl(move)

    /**
     * Return url of a form image
     */
    fun getFormUrl(move: VisualGuideMove) = downloadManager.getFormUrl(move)

    /**
     * Return url of a video
     */
    fun getVideoUrl(elem: VisualGuideMove) = downloadManager.getVideoUrl(elem)

}
