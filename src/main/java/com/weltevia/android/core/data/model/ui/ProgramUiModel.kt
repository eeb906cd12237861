/*
 * Bundles one program's header, optional feed, list of detail view models, optional score section
 * and optional logging context for display.
 */
package com.weltevia.android.core.data.model.ui

import com.weltevia.android.core.data.model.ProgramDetailsV2Response
import com.weltevia.android.core.data.model.ProgramFeed
import com.weltevia.android.core.data.model.ProgramHeader
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ProgramUiModel(
    val header: ProgramHeader,
    val feed: ProgramFeed? = null,
    val details: List<ViewModel>,
    val score: ProgramDetailsV2Response.ScoreSection? = null,
    val loggingContext: Map<String, String>? = null
)
