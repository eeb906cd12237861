/*
 * Downloads a workout class's media into the offline folder, either with PRDownloader or through
 * the Feed.fm player, and XOR-scrambles the start of each finished file. Each entry point checks
 * free space first, then starts the transfer, adds the class id to dls, calls the listener's
 * onStart and publishes a starting value on updateProgress and updateOfflineScreen. Every finished
 * file goes to encrypt. Its track argument chooses single-file, first-of-two or second-of-two
 * handling, and in the two-file case the total, current and completed maps make sure completion is
 * reported once, after both files. Progress is an int per class id: -2 means too little space, -1
 * means failure or cancel, and 0 to 100 is progress, with 100 set only after scrambling.
 */
package com.weltevia.android.core.util

import android.content.Context
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.OfflineRepository
import com.weltevia.android.listener.OfflineListener
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import fm.feed.android.playersdk.AvailabilityListener
import fm.feed.android.playersdk.FeedAudioPlayer
import fm.feed.android.playersdk.FeedPlayerService
import fm.feed.android.playersdk.StationDownloadListener
import fm.feed.android.playersdk.models.Station
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.HashMap
import java.util.Observable
import java.util.Random

object DownloadsUtil {
    /**
     * Receives progress values for a class id while the transfer runs.
     */
    var updateProgress = MyObservable()
    /**
     * Receives 1 when a download starts and 100 when it finishes, so a screen can react to those
     * two moments only.
     */
    var updateOfflineScreen = MyObservable()
    /**
     * Holds the ids of classes whose download has started; the error paths remove the id again.
     */
    var dls: MutableList<String> = mutableListOf()
    /**
     * Per-class pairs used only by downloadDual and encrypt: slot 0 belongs to the first file and
     * slot 1 to the second.
     */
    private val total = hashMapOf<String, LongArray>()
    private val current = hashMapOf<String, LongArray>()
    private val completed = hashMapOf<String, BooleanArray>()

    /**
     * Copies download results onto the WorkoutClass, updates OfflineRepository and sends a
     * makeOffline analytics event with status success or failure.
     */
    class WorkoutClassDownloadUpdater(
        private val offlineRepository: OfflineRepository,
        private val analyticsProvider: AnalyticsProvider,
        private val workoutClass: WorkoutClass
    ) : OfflineListener {

        override fun onStart(id: Int) {
            workoutClass.transferId = id
        }

        override fun onComplete(totalSize: Long) {
            workoutClass.offlineSize = totalSize
            // Overwrites the id stored by onStart once the files are complete.
            workoutClass.transferId = -2
            workoutClass.isValidFeed = true
            offlineRepository.addOfflineCls(workoutClass)

            val properties = analyticsProvider.getPropertiesFromCls(workoutClass, false).putValue("status", "success")
            analyticsProvider.track("makeOffline", properties)
        }

        override fun onError() {
            offlineRepository.removeOfflineCls(workoutClass)
            val properties = analyticsProvider.getPropertiesFromCls(workoutClass, false).putValue("status", "failure")
            analyticsProvider.track("makeOffline", properties)
        }
    }

    /**
     * When afterFeed is true, this file is the voice track that follows a Feed.fm music download,
     * so its progress fills only the upper half of the range.
     */
    fun downloadSingle(
        context: Context,
        cookie: String,
        idCls: String,
        url: String?,
        offlineUrl: String,
        listener: OfflineListener,
        afterFeed: Boolean = false
    ) {
        val freeSpace = context.filesDir.usableSpace
        // The threshold is in bytes, because usableSpace returns bytes; downloadDual uses twice
        // this value and downloadFeed four times it.
        if (freeSpace < 314572800) {
            updateProgress.setProgress(idCls, -2)
        } else {
            val file = File(Utils.getOfflineFolder(context))
            // The offline folder is created on demand so PRDownloader has a directory to write
            // into.
            if (!file.exists()) {
                file.mkdirs()
            }
            val downloadId =
                PRDownloader.download(url, Utils.getOfflineFolder(context), offlineUrl).setTag(idCls)
                    .setHeader("Cookie", cookie)
                    .build().setOnProgressListener { progress ->
                        if (progress.totalBytes > 0L) {
                            // The factor 0.98 keeps the bar short of 100 until encrypt finishes.
                            // Without afterFeed, 50 of 100 bytes gives 0.49 × 100 = 49 and a full
                            // file gives 98. With afterFeed, halfway gives 50 + 0.49 × 50 = 74 and
                            // a full file gives 99.
                            val ratio = 0.98f * progress.currentBytes / progress.totalBytes
                            updateProgress.setProgress(
                                idCls,
                                ((if (afterFeed) 50f else 0f) + ratio * (if (!afterFeed) 100f else 50f)).toInt()
                            )
                        }
                    }.start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // Track 0 makes encrypt report completion right away, because there is
                            // no second file to wait for.
                            encrypt(
                                0, context, idCls,
                                offlineUrl, listener
                            )
                        }

                        override fun onError(error: com.downloader.Error) {
                            updateProgress.setProgress(idCls, -1)
                            listener.onError()
                            dls.remove(idCls)
                        }
                    })
            // These steps run after start() has been called, so the download callbacks run
            // independently of them; onStart receives the PRDownloader id that the caller can
            // store.
            dls.add(idCls)
            listener.onStart(downloadId)
            updateProgress.setProgress(idCls, if (afterFeed) 50 else 0)
            updateOfflineScreen.setProgress(idCls, 1)
        }
    }

    fun downloadFeed(
        context: Context,
        idCls: String,
        currentStation: Station,
        listener: OfflineListener,
        cookie: String,
        urlVoice: String,
        offlineVoice: String
    ) {
        val freeSpace = context.filesDir.usableSpace
        // This check needs four times the single-file space, because the station's music and the
        // voice file are both kept.
        if (freeSpace < 1258291200) {
            updateProgress.setProgress(idCls, -2)
        } else {
            // The player is obtained asynchronously; if it is unavailable, the class is marked as
            // failed in the same way as a download error.
            FeedPlayerService.getInstance(object : AvailabilityListener {
                override fun onPlayerUnavailable(e: Exception) {
                    updateProgress.setProgress(idCls, -1)
                    listener.onError()
                    dls.remove(idCls)
                }

                override fun onPlayerAvailable(player: FeedAudioPlayer) {
                    player.downloadAndSync(currentStation, object : StationDownloadListener {

                        override fun onDownloadProgress(
                            station: Station,
                            totalDownloads: Int,
                            pendingDownloads: Int,
                            interruptedDownloads: Int
                        ) {
                            // Music fills 0 to 50. For example, 10 downloads with 4 pending and 1
                            // interrupted give (10 − 4 − 1) / 10 × 50 = 25.
                            updateProgress.setProgress(
                                idCls,
                                ((totalDownloads - pendingDownloads - interruptedDownloads).toFloat() / totalDownloads * 50f).toInt()
                            )
                            // Once nothing is pending, the voice file is fetched with afterFeed
                            // set, so it continues from 50 with the same listener and class id.
                            if (pendingDownloads == 0) {
                                downloadSingle(
                                    context, cookie, idCls, urlVoice, offlineVoice, listener, true
                                )
                            }
                        }
                    })
                }
            })
            dls.add(idCls)
            // The station id is passed as the transfer id here, not a PRDownloader id.
            listener.onStart(currentStation.id!!)
            updateProgress.setProgress(idCls, 0)
            updateOfflineScreen.setProgress(idCls, 1)
        }
    }

    fun downloadDual(
        context: Context,
        cookie: String,
        idCls: String,
        url: String?,
        url2: String?,
        offlineUrl: String,
        offlineUrl2: String,
        listener: OfflineListener
    ) {
        val freeSpace = context.filesDir.usableSpace
        if (freeSpace < 629145600) {
            updateProgress.setProgress(idCls, -2)
        } else {
            // Both slots are reset before either request starts, because the progress listeners
            // and encrypt read these entries with !!.
            total[idCls] = longArrayOf(0, 0)
            current[idCls] = longArrayOf(0, 0)
            completed[idCls] = booleanArrayOf(false, false)
            val file = File(Utils.getOfflineFolder(context))
            if (!file.exists()) {
                file.mkdirs()
            }
            // The first request updates slot 0 and the second updates slot 1. Each listener
            // rewrites the pair with its own file's numbers and keeps the other slot's numbers.
            val downloadId =
                PRDownloader.download(url, Utils.getOfflineFolder(context), offlineUrl).setTag(idCls)
                    .setHeader("Cookie", cookie)
                    .build().setOnProgressListener { progress ->
                        total[idCls] = longArrayOf(progress.totalBytes, total[idCls]!![1])
                        current[idCls] = longArrayOf(progress.currentBytes, current[idCls]!![1])
                        // The percentage uses the sum of both files. For example, 40 of 100 bytes
                        // plus 10 of 200 bytes gives 0.98 × 50 / 300 × 100 = 16. Until the second
                        // file reports its size, its total is 0, so the value reflects the first
                        // file only.
                        if (progress.totalBytes > 0L) {
                            updateProgress.setProgress(
                                idCls,
                                (0.98f * (current[idCls]!![0] + current[idCls]!![1]) / (total[idCls]!![0] + total[idCls]!![1]) * 100f).toInt()
                            )
                        }
                    }.start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            encrypt(
                                1, context, idCls,
                                offlineUrl, listener
                            )
                        }

                        override fun onError(error: com.downloader.Error) {
                            updateProgress.setProgress(idCls, -1)
                            listener.onError()
                            dls.remove(idCls)
                        }
                    })
            // Both requests carry the class id as their tag, so the PRDownloader.cancel call in
            // cancelDownload, which cancels by tag, stops both of them; only the first request's
            // id goes to onStart.
            PRDownloader.download(url2, Utils.getOfflineFolder(context), offlineUrl2).setTag(idCls)
                .setHeader("Cookie", cookie)
                .build().setOnProgressListener { progress ->
                    total[idCls] = longArrayOf(total[idCls]!![0], progress.totalBytes)
                    current[idCls] = longArrayOf(current[idCls]!![0], progress.currentBytes)
                    if (progress.totalBytes > 0L) {
                        updateProgress.setProgress(
                            idCls,
                            (0.98f * (current[idCls]!![0] + current[idCls]!![1]) / (total[idCls]!![0] + total[idCls]!![1]) * 100f).toInt()
                        )
                    }
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        encrypt(
                            2, context, idCls,
                            offlineUrl2, listener
                        )
                    }

                    override fun onError(error: com.downloader.Error) {
                        updateProgress.setProgress(idCls, -1)
                        listener.onError()
                        dls.remove(idCls)
                    }
                })
            dls.add(idCls)
            listener.onStart(downloadId)
            updateProgress.setProgress(idCls, 0)
            updateOfflineScreen.setProgress(idCls, 1)
        }
    }

    fun cancelDownload(
        context: Context?,
        clsId: String,
        offlineUrl: String?,
        offlineMusic: String?,
        offlineVoice: String?
    ) {
        // Any partly written or finished files named by the caller are deleted, and then both
        // observables see -1 and forget the id.
        if (Strings.notEmpty(clsId)) {
            PRDownloader.cancel(clsId)
            if (Strings.notEmpty(offlineUrl)) {
                Utils.deleteFile(context, offlineUrl)
            }
            if (Strings.notEmpty(offlineMusic)) {
                Utils.deleteFile(context, offlineMusic)
            }
            if (Strings.notEmpty(offlineVoice)) {
                Utils.deleteFile(context, offlineVoice)
            }
            updateProgress.cancelDownload(clsId)
            updateOfflineScreen.cancelDownload(clsId)
        }
    }

    fun encrypt(
        track: Int, context: Context?, idCls: String, offlineUrl: String, listener: OfflineListener?
    ) {
        // The file path is built the same way PRDownloader was given the folder and file name, so
        // this opens the downloaded file.
        val file = File("${Utils.getOfflineFolder(context)}/${offlineUrl}")
        try {
            // XOR-scrambles the first 200 blocks in place with a fixed-seed stream
            val fileEnc = RandomAccessFile(file, "rw")
            // The loop reads a block of up to 65536 bytes, XORs each byte with the low 8 bits of
            // the next random int, seeks back to where that block began because the read moved the
            // pointer, and writes it over the original bytes. It stops at end of file or after 200
            // blocks, so at most 13107200 bytes are changed.
            val data = ByteArray(65536)
            var offset = 0L
            val rnd = Random(15)
            var pos = 0
            var read = fileEnc.read(data)
            while (read != -1 && pos < 200) {
                pos++
                for (i in 0 until read) {
                    data[i] = (data[i].toInt() xor rnd.nextInt()).toByte()
                }
                fileEnc.seek(offset)
                fileEnc.write(data, 0, read)
                offset = fileEnc.filePointer
                read = fileEnc.read(data)
            }
            fileEnc.close()
            // The file length is unchanged by the in-place writes, so file.length() is the
            // downloaded size.
            when (track) {
                0 -> {
                    listener?.onComplete(file.length())
                    updateProgress.setProgress(idCls, 100)
                    updateOfflineScreen.setProgress(idCls, 100)
                }
                1 -> {
                    // Each pair is replaced as a whole array. Completion fires only when the other
                    // file's flag is already set, so whichever file finishes second reports the
                    // summed size.
                    completed[idCls] = booleanArrayOf(true, completed[idCls]!![1])
                    total[idCls] = longArrayOf(file.length(), total[idCls]!![1])
                    if (completed[idCls]!![1]) {
                        listener?.onComplete(total[idCls]!![0] + total[idCls]!![1])
                        updateProgress.setProgress(idCls, 100)
                        updateOfflineScreen.setProgress(idCls, 100)
                    }
                }
                2 -> {
                    completed[idCls] = booleanArrayOf(completed[idCls]!![0], true)
                    total[idCls] = longArrayOf(total[idCls]!![0], file.length())
                    if (completed[idCls]!![0]) {
                        listener?.onComplete(total[idCls]!![0] + total[idCls]!![1])
                        updateProgress.setProgress(idCls, 100)
                        updateOfflineScreen.setProgress(idCls, 100)
                    }
                }
            }
        } catch (e: IOException) {
            // On an I/O failure the file may be only partly scrambled, so it is deleted and the
            // class is marked as failed.
            Utils.deleteFile(context, offlineUrl)
            listener!!.onError()
            updateProgress.setProgress(idCls, -1)
            e.printStackTrace()
            dls.remove(idCls)
        }
    }

    /**
     * Because it uses the same seed, block size and 200-block limit as encrypt, XORing again
     * returns the original bytes; I/O errors are only printed.
     */
    fun decrypt(file: File?) {
        try {
            // Applies the same XOR stream as encrypt, which restores the original bytes
            val fileEnc = RandomAccessFile(file, "rw")
            val data = ByteArray(65536)
            var offset = 0L
            val rnd = Random(15)
            var pos = 0
            var read = fileEnc.read(data)
            while (read != -1 && pos < 200) {
                pos++
                for (i in 0 until read) {
                    data[i] = (data[i].toInt() xor rnd.nextInt()).toByte()
                }
                fileEnc.seek(offset)
                fileEnc.write(data, 0, read)
                offset = fileEnc.filePointer
                read = fileEnc.read(data)
            }
            fileEnc.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps the last value per id and pushes every change to observers as a ClsProgress; all
     * members are synchronized on this instance.
     */
    class MyObservable : Observable() {
        private val progressCache: MutableMap<String, Int> = HashMap()

        @Synchronized
        fun getProgress(id: String): Int? {
            return progressCache[id]
        }

        @Synchronized
        fun setProgress(id: String, progress: Int) {
            progressCache[id] = progress
            setChanged()
            notifyObservers(ClsProgress(id, progress))
        }

        @Synchronized
        fun isDownloading(id: String): Boolean {
            val progress = progressCache[id]
            // Only 0 to 99 counts as in progress: -1, -2 and 100 all return false, as does an id
            // that has no value.
            return progress != null && progress > -1 && progress < 100
        }

        @Synchronized
        fun cancelDownload(id: String) {
            // Observers are first told -1, and then the id is removed, so getProgress returns null
            // afterwards.
            setProgress(id, -1)
            progressCache.remove(id)
        }

        inner class ClsProgress(var id: String, var progress: Int)
    }
}
