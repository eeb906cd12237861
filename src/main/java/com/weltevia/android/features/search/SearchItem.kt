package com.weltevia.android.features.search

/**
 * A row of the recent-searches list: a section Header or a KeywordItem.
 */
interface SearchItem
