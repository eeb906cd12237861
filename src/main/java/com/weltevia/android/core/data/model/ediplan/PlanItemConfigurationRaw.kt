/*
 * Converts a raw configuration into a PlanItemConfiguration, putting a fixed placeholder image
 * address in place of a null iconUrl and stamping every option with this configuration's key.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemConfigurationRaw(val key: String, val title: String, val iconUrl: String?, val options: List<PlanItemConfigurationOptionRaw>): RawData<PlanItemConfiguration>
{
    override fun sanitize(): PlanItemConfiguration
    {
        return PlanItemConfiguration(key, title, iconUrl ?: "https://placekitten.com/200/300", options.map { (it.sanitize(key)) })
    }
}
