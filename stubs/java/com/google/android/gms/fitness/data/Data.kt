// Stand-in for Google Fit's data classes (com.google.android.gms.fitness.data): DataType, Field, DataSource, DataSet,
// DataPoint, Value. They hold what the app puts in them.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

/**
 * These classes only hold what they are given, nothing reaches Google Fit, and each data type here
 * has just one field.
 */
class Field private constructor(internal val name: String) {
    companion object {
        @JvmField val FIELD_DISTANCE = Field("distance")
        @JvmField val FIELD_CALORIES = Field("calories")
    }
}

class DataType private constructor(internal val name: String, internal val fields: List<Field>) {
    companion object {
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", listOf(Field.FIELD_DISTANCE))
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", listOf(Field.FIELD_CALORIES))
    }
}

class DataSource private constructor(private val appPackageName: String?, internal val dataType: DataType, private val type: Int) {
    class Builder {
        private var appPackageName: String? = null
        private var dataType: DataType? = null
        private var type = 0

        fun setAppPackageName(packageName: String?): Builder = apply { appPackageName = packageName }
        fun setDataType(dataType: DataType): Builder = apply { this.dataType = dataType }
        fun setType(type: Int): Builder = apply { this.type = type }
        fun build(): DataSource = DataSource(appPackageName, checkNotNull(dataType) { "Must set data type" }, type)
    }
}

class Value internal constructor() {
    private var value: Float? = null

    fun setFloat(value: Float) {
        this.value = value
    }
}

class DataPoint private constructor(private val dataSource: DataSource) {
    private val values = dataSource.dataType.fields.associateWith { Value() }
    private var startTimeMillis = 0L
    private var endTimeMillis = 0L

    fun setTimeInterval(startTime: Long, endTime: Long, timeUnit: TimeUnit): DataPoint = apply {
        startTimeMillis = timeUnit.toMillis(startTime)
        endTimeMillis = timeUnit.toMillis(endTime)
    }

    fun getValue(field: Field): Value =
        requireNotNull(values[field]) { "${field.name} is not a field of ${dataSource.dataType.name}" }

    companion object {
        @JvmStatic
        fun create(dataSource: DataSource): DataPoint = DataPoint(dataSource)
    }
}

class DataSet private constructor(private val dataSource: DataSource) {
    private val dataPoints = mutableListOf<DataPoint>()

    fun createDataPoint(): DataPoint = DataPoint.create(dataSource)

    /**
     * Adds the point without the library's check that its data source matches this set's, which
     * throws IllegalArgumentException on a mismatch.
     */
    fun add(dataPoint: DataPoint) {
        dataPoints.add(dataPoint)
    }

    companion object {
        @JvmStatic
        fun create(dataSource: DataSource): DataSet = DataSet(dataSource)
    }
}
