/*
 * Tracks how long the current workout has been played by recording timestamped play and pause
 * events and summing the intervals between them. onStartWorkout decides whether to keep or wipe
 * that history. onPlay and onPause append an event only when the playing state really changes.
 * timeListened reports the total, or the mocked value when one is set, and the workout duration
 * and max seek are held alongside for callers.
 */
package com.weltevia.android.player_v2.common

import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.core.data.model.WorkoutClass

import timber.log.Timber

class DurationManagerV2Impl: DurationManager{

    private var lastWorkout: WorkoutClass? = null
    /**
     * Stays 0 when the workout has no duration, which lets setMaxDurationIfEmpty fill it later and
     * turns off the same-workout shortcut in onStartWorkout.
     */
    private var workoutDuration: Long = 0
    private var maxSeekDuration: Long = 0

    private var mockedValue: Long? = null

    private var isPlaying: Boolean = false
    private val playEvents: MutableList<EventElem> = mutableListOf()

    override fun onStartWorkout(workout: WorkoutClass) {
        val isTheSameWorkout = lastWorkout == workout

        // Play history is kept only when the same workout comes back with a known duration that
        // listened time has not yet reached. In every other case tracking restarts from zero.
        if (isTheSameWorkout
            && workoutDuration > 0
            && workoutDuration > getTimeListened()){

            Timber.d("onStartWorkout same as last workout, and workout not finished")
            return
        }

        Timber.d("onStartWorkout: ${workout.name}")

        workoutDuration = workout.duration ?: 0
        playEvents.clear()
        isPlaying = false
        mockedValue = null
    }

    override fun setMaxDurationIfEmpty(duration: Long) {
        if (workoutDuration == 0L)
            workoutDuration = duration
    }

    override fun setMockedValue(value: Long) {
        mockedValue = value
    }

    override fun timeListened(): Long {
        return mockedValue ?: getTimeListened()
    }

    override fun getWorkoutDuration(): Long {
        return workoutDuration
    }

    override fun getMaxSeek(): Long {
        return maxSeekDuration
    }

    override fun setMaxSeek(value: Long) {
        // Only ever grows, keeping the largest value passed in.
        if (value > maxSeekDuration)
            maxSeekDuration = value
    }

    override fun onPlay() {
        // The isPlaying guard keeps events alternating between PLAY and PAUSE, so repeated calls
        // add nothing.
        if (!isPlaying){
            Timber.d("on play exec")
            isPlaying = true
            playEvents.add(EventElem(System.currentTimeMillis(), EventType.PLAY))
        }else{
            Timber.d("on play, but already playing")
        }
    }

    override fun onPause() {
        if (isPlaying){
            Timber.d("on pause exec")
            isPlaying = false
            playEvents.add(EventElem(System.currentTimeMillis(), EventType.PAUSE))
        }else{
            Timber.d("on pause, but already paused")
        }
    }

    /**
     * Folds over the events carrying a pair of (start of the open play, total): PLAY records its
     * timestamp, and PAUSE adds the interval since that start and clears it. If the last event is
     * PLAY, the time up to now is added. Example: PLAY 1000, PAUSE 4000, PLAY 6000 with now at
     * 9000 gives 3000 plus 3000, which is 6000.
     */
    private fun getTimeListened(): Long = playEvents.fold(Pair(0L, 0L)){
            (lastStart, sum), elem ->
        when(elem.type){
            EventType.PLAY -> Pair(elem.timestamp, sum)
            EventType.PAUSE -> Pair(0L, if (lastStart <= 0)
                                            sum
                                        else
                                            sum + (elem.timestamp - lastStart))
        }
    }.let{
        (lastStart, sum) ->
        if (playEvents.isNotEmpty() && playEvents.last().type == EventType.PLAY)
            sum + (System.currentTimeMillis() - lastStart)
        else
            sum
    }.also {
        Timber.d("on getTimeListened: $it")
    }

    enum class EventType{
        PLAY,
        PAUSE
    }

    class EventElem(
        val timestamp: Long,
        val type: EventType
    )
}
