/*
 * Drives a fullscreen player's progress bar and play/pause state. Once the video length arrives, a
 * 1 ms tick stream counts from the last reached timestamp up to that length, and each tick becomes
 * a 0–1 fraction pushed through progressNotifier. Pausing disposes the ticks and resuming restarts
 * them from lastTimestamp, so progress continues where it stopped. playPauseSource replays the
 * current state to new observers, and both streams are delivered on the main thread.
 */
package com.weltevia.android.features.video

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FullscreenVideoViewModel internal constructor(
    private val uri: Uri,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    private val progressNotifier = PublishSubject.create<Float>()
    /**
     * Starts as true, so isVideoPlaying reports playing before any pause, and its value is never
     * null.
     */
    private val playPauseSource = BehaviorSubject.createDefault(true)
    private var timerDisposable: Disposable? = null
    private var videoLengthMs: Long? = null
    private var lastTimestamp = 0L
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    fun observePlayingProgress(): Flowable<Float> = progressNotifier.toFlowable(BackpressureStrategy.LATEST)

    fun observePlayPauseState(): Flowable<Boolean> {
        return playPauseSource.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread())
    }

    fun onTimelineInfoReceived(videoLengthMs: Long = 0L) {
        this.videoLengthMs = videoLengthMs
        startTimer()
    }

    fun isVideoPlaying(): Boolean = playPauseSource.value!!

    fun onVideoPause() {
        playPauseSource.onNext(false)
        stopTimer()
    }

    fun onVideoResume() {
        playPauseSource.onNext(true)
        startTimer()
    }

    /**
     * Emits startTime, startTime+1 and so on up to videoLengthMs−1, one per millisecond with no
     * initial delay; for example, startTime 2000 and length 5000 give 3000 values.
     */
    private fun createTimerSource(startTime: Long, videoLengthMs: Long = 0L): Flowable<Long> {
        return Flowable.intervalRange(
            startTime,
                videoLengthMs - startTime,
                0,
                1L,
                TimeUnit.MILLISECONDS
            ).onBackpressureLatest()
    }

    private fun startTimer() {
        timerDisposable?.dispose()
        // While the length is still null, as before onTimelineInfoReceived, a resume only disposes
        // the old ticks and starts nothing.
        videoLengthMs?.let { totalDuration ->
            timerDisposable = createTimerSource(lastTimestamp, totalDuration).map {
                // Written on the timer's thread before the main-thread hop, and read by the next
                // startTimer as the resume point.
                lastTimestamp = it
                // The tick is divided by the total length, so tick 2500 of a 5000 ms video gives
                // 0.5.
                TimeUnit.MILLISECONDS.toMillis(it).toFloat() / totalDuration
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ progressNotifier.onNext(it) }, { e -> Timber.e(e) })
        }
    }

    private fun stopTimer() {
        timerDisposable?.dispose()
    }
}
