/*
 * Bundles what a paged screen needs: the paged list, its loading and refresh states, and actions
 * to refresh or retry.
 */
package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class Listing<T>(
	val pagedList: LiveData<PagedList<T>>,
	val networkState: LiveData<NetworkState>,
	val refreshState: LiveData<NetworkState>,
	val refresh: () -> Unit,
	val retry: () -> Unit
)
