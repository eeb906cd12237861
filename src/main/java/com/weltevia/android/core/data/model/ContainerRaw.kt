/*
 * Converts loosely typed parsed values into a Container, returning null instead of throwing when a
 * required field is missing.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class ContainerRaw(
    private val label: String?,
    private val count: Float?,
    private val textColor: String?,
    private val backgroundGradient: ApptivLinearGradient?,
    private val showConfetti: Boolean? = false,
    private val countIcon: String? = null
) : RawData<Container?> {
    /**
     * A null label or count makes !! throw, and the catch turns that into null; textColor passes
     * through appendColorPoundSign first.
     */
    override fun sanitize(): Container? {
        return try {
            Container(
                label!!,
                count!!,
                appendColorPoundSign(textColor),
                backgroundGradient,
                showConfetti,
                countIcon
            )
        } catch (e: Exception) {
            null
        }
    }
}
