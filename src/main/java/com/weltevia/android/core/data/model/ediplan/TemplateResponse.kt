/*
 * Holds a template as a list of TemplateDay entries.
 */
package com.weltevia.android.core.data.model.ediplan

class TemplateResponse(
    val days: List<TemplateDay>
)
