package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * A row of the search results list: a result or a section of results.
 */
abstract class BaseSeachResult : ViewModel
