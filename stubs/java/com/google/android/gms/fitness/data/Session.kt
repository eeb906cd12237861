// Stand-in for Google Fit's Session (com.google.android.gms.fitness.data): the workout session the app builds.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

/**
 * The library's Builder.build rejects a missing start time and a set end time that is not after
 * the start. This build accepts any times, including zero.
 */
class Session private constructor(
    private val name: String?,
    private val identifier: String?,
    private val description: String?,
    private val startTimeMillis: Long,
    private val endTimeMillis: Long,
    private val activity: String?
) {
    class Builder {
        private var name: String? = null
        private var identifier: String? = null
        private var description: String? = null
        private var startTimeMillis = 0L
        private var endTimeMillis = 0L
        private var activity: String? = null

        fun setName(name: String?): Builder = apply { this.name = name }
        fun setIdentifier(identifier: String?): Builder = apply { this.identifier = identifier }
        fun setDescription(description: String?): Builder = apply { this.description = description }
        fun setStartTime(time: Long, timeUnit: TimeUnit): Builder = apply { startTimeMillis = timeUnit.toMillis(time) }
        fun setEndTime(time: Long, timeUnit: TimeUnit): Builder = apply { endTimeMillis = timeUnit.toMillis(time) }
        fun setActivity(activity: String?): Builder = apply { this.activity = activity }

        fun build(): Session = Session(name, identifier, description, startTimeMillis, endTimeMillis, activity)
    }
}
