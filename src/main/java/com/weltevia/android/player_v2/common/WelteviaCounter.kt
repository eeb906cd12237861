/*
 * Counts elapsed milliseconds in whole seconds using a java.util.Timer that adds 1000 to time
 * every second, starting one second after start. start replaces any running timer and stop cancels
 * it. Neither resets time, so runs accumulate: 3 s, then stop, then 2 s gives 5000.
 */
package com.weltevia.android.player_v2.common

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

class WelteviaCounter {
    lateinit var timer: Timer
    private var initialTime: Long = 0

    private var timerState = State.STOPPED

    var time: Long = 0

    fun isRunning(): Boolean {
        Timber.d("isRunning")

        return timerState == State.RUNNING
    }

    fun start(){
        Timber.d("start")

        tierDownWorker()
        setupWorker()
        timerState = State.RUNNING
    }

    fun stop(){
        Timber.d("stop")

        tierDownWorker()
        timerState = State.STOPPED
    }

    private fun setupWorker() {
        // A cancelled Timer cannot be rescheduled, so each start creates a new one.
        this.timer = Timer()
        this.timer.scheduleAtFixedRate(object: TimerTask(){
            override fun run() {
                time += 1000
                Timber.d("Current value: $time")
            }
        }, 1000L, 1000L)
    }

    private fun tierDownWorker(){
        if (this::timer.isInitialized){
            this.timer.cancel()
        }
    }

    enum class State{
        RUNNING,
        STOPPED
    }
}
