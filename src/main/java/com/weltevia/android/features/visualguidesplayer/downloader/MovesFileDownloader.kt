/*
 * Downloads the asset files of a list of moves into per-move folders under the app cache, one move
 * at a time, and publishes each move's state. The constructor gives each move id a BehaviorSubject
 * starting at DOWNLOADING and queues every move except the one at startingPosition. It then
 * downloads that move first. Each cached, finished or failed download pops the next queued move,
 * so downloads run one after another. Callers watch states through videoDownloadListener, read
 * cached files through the getters, and call release to cancel pending work.
 */
package com.weltevia.android.features.visualguidesplayer.downloader

import android.content.Context
import android.net.Uri
import com.weltevia.android.core.data.model.VisualGuideMove
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File

class MovesFileDownloader(context: Context,
                          moves: List<VisualGuideMove>,
                          startingPosition: Int,
                          private val getMoveDownloader: (move: VisualGuideMove, cachePath: String) -> MoveDownloader) {

    enum class VIDEO_STATE {
        DOWNLOADING, ERROR, READY
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val cacheDir: File = File(context.cacheDir, "moves")
    /**
     * Only non-null ids are inserted, so state updates for a move without an id are silently
     * dropped.
     */
    private val moveStates: HashMap<Int?, BehaviorSubject<VIDEO_STATE>> = hashMapOf()
    private val downloadQueue: MutableList<VisualGuideMove> = mutableListOf()

    init {
        if (!cacheDir.exists()) cacheDir.mkdirs()

        moves.forEach { move ->
            move.id?.let {
                moveStates.put(it, BehaviorSubject.createDefault(VIDEO_STATE.DOWNLOADING))
            }
        }

        // For three moves and startingPosition 1, the queue becomes moves 0 then 2. A
        // startingPosition at or past the end leaves every move queued.
        moves.forEachIndexed { index: Int, move: VisualGuideMove ->
            if (index != startingPosition) downloadQueue.add(move)
        }

        Timber.d("initial download queue: ${downloadQueue.size}")

        when {
            startingPosition < moves.size -> {
                Timber.d("started index: $startingPosition")
                // The flag is true only while something is queued, so a single-move list never
                // calls downloadNext.
                downloadMove(moves[startingPosition], downloadQueue.isNotEmpty())
            }
            else -> {
                Timber.d("started next")
                downloadNext()
            }
        }
    }

    private fun downloadNext() {

        Timber.d("download queue: ${downloadQueue.size}")

        when {
            downloadQueue.isNotEmpty() -> {
                val move = downloadQueue[0]
                Timber.d("next download is : ${move.name}")
                // Removes the first equal element, which is the head just read.
                downloadQueue.remove(move)
                // Passing whether anything remains keeps the chain going until the queue is empty.
                downloadMove(move, downloadQueue.isNotEmpty())
            }
            else -> Timber.d("!!nothing else to download!!!")
        }
    }

    /**
     * Called from outside with the default false, this downloads one move without advancing the
     * queue.
     */
    fun downloadMove(move: VisualGuideMove, downloadNext: Boolean = false) {

        Timber.d("started download: ${move.name} - downloadNext: ${downloadNext}")

        moveStates[move.id]?.onNext(VIDEO_STATE.DOWNLOADING)

        val cacheFolder = getCacheFolder(move)

        val moveDownloader = getMoveDownloader(move, cacheFolder.path)

        when {
            // An already-downloaded move skips the network and goes straight to READY.
            moveDownloader.checkVideoDownloaded() -> {
                moveStates[move.id]?.onNext(VIDEO_STATE.READY)
                Timber.d("already cached download: ${move.name}")
                if (downloadNext) {
                    downloadNext()
                }
            }
            else -> {
                moveStates[move.id]?.onNext(VIDEO_STATE.DOWNLOADING)
                disposables.add(moveDownloader
                        .downloadMoveFiles()
                        .subscribe({ downloaded ->

                            when {
                                downloaded -> moveStates[move.id]?.onNext(VIDEO_STATE.READY)
                                else -> moveStates[move.id]?.onNext(VIDEO_STATE.ERROR)
                            }

                            Timber.d("completed download: ${move.name} - downlaoded: ${downloaded}")
                            if (downloadNext) {
                                downloadNext()
                            }
                        }, { error: Throwable ->
                            moveStates[move.id]?.onNext(VIDEO_STATE.ERROR)
                            Timber.d("error download: ${move.name}")
                            if (downloadNext) {
                                downloadNext()
                            }
                        })
                )
            }
        }
    }

    fun release() {
        Timber.d("!!!! release")
        // Disposing cancels in-flight downloads, so their callbacks never fire and the chain
        // stops. A CompositeDisposable that is already disposed also disposes anything added later
        // at once.
        disposables.dispose()
        downloadQueue.clear()
    }

    /**
     * Throws NullPointerException for a move whose id was not registered in the constructor. A new
     * subscriber gets the latest state at once.
     */
    fun videoDownloadListener(move: VisualGuideMove): Observable<VIDEO_STATE> = moveStates[move.id]!!

    private fun getCacheFolder(move: VisualGuideMove): File {
        val cacheFolder = File(cacheDir, move.id.toString())
        // Creates the folder as a side effect, even when called from the getters below.
        if (!cacheFolder.exists()) cacheFolder.mkdirs()
        return cacheFolder
    }

    /**
     * Builds the expected location without checking that the file exists. resultFormatter lets
     * callers choose how the File becomes a Uri.
     */
    fun getVideoUrl(move: VisualGuideMove, resultFormatter: ((File) -> Uri?) = { it -> Uri.fromFile(it) }): Uri? {
        move.assets?.video?.let { videoUrl ->
            getCacheFolder(move).let { cacheFolder ->
                return resultFormatter(File(cacheFolder, getName(videoUrl)))
            }
        }
        return null
    }

    fun getFormUrl(move: VisualGuideMove): String? {
        // Returns the file's text, not a URL. The result is null when the asset is unset or not
        // yet on disk.
        move.assets?.form?.let { form ->
            getCacheFolder(move).let { cacheFolder ->
                File(cacheFolder, getName(form)).let { file ->
                    return when {
                        file.exists() -> file.readText()
                        else -> null
                    }
                }
            }
        }
        return null
    }

    fun getMuscleUrl(move: VisualGuideMove): String? {
        // Works the same way as getFormUrl, but for the muscle asset.
        move.assets?.muscle?.let { muscle ->
            getCacheFolder(move).let { cacheFolder ->
                File(cacheFolder, getName(muscle)).let { file ->
                    return when {
                        file.exists() -> file.readText()
                        else -> null
                    }
                }
            }
        }
        return null
    }
}
