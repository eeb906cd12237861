// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting.components, not served): the description,
// legend and axes of a LineChart, with the switches the app sets. This stand-in chart draws only its data; the app turns
// every one of these decorations off.
package com.github.mikephil.charting.components

abstract class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase()

class Legend : ComponentBase()

abstract class AxisBase : ComponentBase() {
    private var drawGridLines = true
    private var drawAxisLine = true
    private var drawLabels = true

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()
