/*
 * A row of title, subtitle and integer icon, usable as a renderer adapter ViewModel.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ChallengeDetailRow(
    val title: String,
    val subtitle: String,
    val icon: Int
): ViewModel
