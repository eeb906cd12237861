/*
 * Section heading in the recent-searches list, carrying only its title.
 */
package com.weltevia.android.features.search

class Header(val title: String) : SearchItem
