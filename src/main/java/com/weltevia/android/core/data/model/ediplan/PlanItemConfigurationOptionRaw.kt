/*
 * Converts a raw option into a PlanItemConfigurationOption; only the keyed overload builds one,
 * because the key comes from the parent configuration.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemConfigurationOptionRaw(val text: String, val value: String): RawData<PlanItemConfigurationOption>
{
    override fun sanitize(): PlanItemConfigurationOption? = null

    fun sanitize(key: String): PlanItemConfigurationOption
    {
        return PlanItemConfigurationOption(text, value, key)
    }
}
