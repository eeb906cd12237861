/*
 * One keyword entry, handed back to the listener when its row is tapped.
 */
package com.weltevia.android.features.search

class KeywordItem(val keyword: String) : SearchItem
