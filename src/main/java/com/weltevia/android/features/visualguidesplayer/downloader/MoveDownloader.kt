/*
 * Downloads a move's three assets (video, form, muscle) into one folder and reports the outcome as
 * an RxJava Single. downloadMoveFiles resets the shared counters. On subscription it starts one
 * PRDownloader job for each asset that has a URL. Every listener callback, and every missing
 * asset, feeds the same counters, and checkDownloadCompleted emits once their total reaches three.
 * Only the video decides the result, and checkVideoDownloaded lets callers skip work when the
 * video file already exists.
 */
package com.weltevia.android.features.visualguidesplayer.downloader

import com.weltevia.android.core.data.model.VisualGuideMove
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import timber.log.Timber

class MoveDownloader(
        val move: VisualGuideMove,
        val path: String
) {

    var videoDownloaded: Boolean = false
    /**
     * Each ID stays -1 until its job starts, and release cancels only IDs above zero, so an asset
     * that was never requested is not cancelled.
     */
    private var videoID: Int = -1
    private var formID: Int = -1
    private var muscleID: Int = -1
    /**
     * Every listener callback updates these counters, and their sum reaching 3 is the only
     * completion signal.
     */
    var correctDownloads: Int = 0
    var failedDownloads: Int = 0

    fun checkVideoDownloaded(): Boolean {

        val videoUrl: String? = move.assets?.video
        val name: String? = videoUrl?.let { getName(videoUrl) }
        if (name != null) {
            val file = File(path, name)
            return file.exists()
        } else {
            return false
        }
    }

    fun downloadMoveFiles(): Single<Boolean> {

        // The reset runs when the Single is built, not on subscription, so subscribing twice to
        // the same Single reuses the counters from the earlier run.
        correctDownloads = 0
        failedDownloads = 0
        videoDownloaded = false

        return Single.create { emitter ->

            log("****** start download ***********")

            // With no assets no job starts, and the Single emits false at once.
            if (move.assets == null) {
                log("****** fail download, assets is null***********")
                emitter.onSuccess(false)
                return@create
            }

            // Each of the three assets counts as either a correct or a failed download;
            // a missing asset counts as failed straight away.
            move.assets?.video?.let { video ->
                videoID = PRDownloader
                        .download(video, path, getName(video))
                        .build()
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                correctDownloads++
                                videoDownloaded = true
                                log("video downloaded :)")
                                // Each callback counts itself before checking, so whichever of the
                                // three finishes last triggers the emission.
                                checkDownloadCompleted(emitter)
                            }

                            override fun onError(error: Error?) {
                                log("video error : " + error)
                                failedDownloads++
                                log("video error  isConnectionError: " + error?.isConnectionError + " - isServerError:  " + error?.isServerError)
                                checkDownloadCompleted(emitter)
                            }
                        })
            } ?: { failedDownloads++ }.invoke()

            val formUrl = move.assets?.form
            if (formUrl != null) {
                formID = PRDownloader
                        .download(formUrl, path, getName(formUrl))
                        .build()
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                correctDownloads++
                                log("form downloaded :)")
                                checkDownloadCompleted(emitter)
                            }

                            override fun onError(error: Error?) {
                                failedDownloads++
                                log("form error  isConnectionError: " + error?.isConnectionError + " - isServerError:  " + error?.isServerError)
                                checkDownloadCompleted(emitter)
                            }
                        })
            } else {
                failedDownloads++
            }

            move.assets?.muscle?.let { musculeUrl ->
                muscleID = PRDownloader
                        .download(musculeUrl, path, getName(musculeUrl))
                        .build()
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                correctDownloads++
                                log("muscle downloaded :)")
                                checkDownloadCompleted(emitter)
                            }

                            override fun onError(error: Error?) {
                                failedDownloads++
                                log("muscle error  isConnectionError: " + error?.isConnectionError + " - isServerError:  " + error?.isServerError)
                                checkDownloadCompleted(emitter)
                            }
                        })

            } ?: { failedDownloads++ }.invoke()

            // If all three assets are missing, no listener ever calls the completion check, so
            // this call emits false for three synchronous failures.
            if (failedDownloads == 3) {
                checkDownloadCompleted(emitter)
            }
        }
    }

    private fun checkDownloadCompleted(emitter: SingleEmitter<Boolean>) {

        // Example: a missing muscle URL (failed 1), then a form error (failed 2), then a finished
        // video (correct 1) gives a sum of 3, and the result is true despite two failures.
        if (correctDownloads + failedDownloads == 3) {

            // Form and muscle failures never change the outcome. Only a finished video gives true.
            if (videoDownloaded) {
                emitter.onSuccess(true)
                log("****** completed download, with " + move.name + " fails***********")
            } else {
                log("failed: " + failedDownloads + " - " + move.name)
                emitter.onSuccess(false)
                // On failure, release cancels every job that received an ID.
                release()
            }
        } else {
            log("not yet done , correct: " + correctDownloads + " - failed : " + failedDownloads + "  - " + move.name)
        }
    }

    fun release() {
        log("release - " + move.name)
        if (videoID > 0) {
            PRDownloader.cancel(videoID)
        }
        if (formID > 0) {
            PRDownloader.cancel(formID)
        }
        if (muscleID > 0) {
            PRDownloader.cancel(muscleID)
        }
    }

    fun log(log: String) {
        // The move id prefix lets log lines from different moves be told apart.
        Timber.d("video downloader " + move.id + " : " + log)
    }

    companion object {

        const val MOVE_FOLDER = "moves"

    }
}
