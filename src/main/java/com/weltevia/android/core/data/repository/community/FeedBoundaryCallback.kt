/*
 * Acts as the paging boundary callback for a feed. When the local list is empty or its last item
 * is shown, it fetches a page and passes the items to handleResponse on ioExecutor. The endpoint
 * depends on the constructor ids: the group feed when groupId and feedGroup are set, otherwise the
 * user feed when userId is set, otherwise the general feed for typeFeed. cursorID is the state
 * shared between the initial load and later page loads. helper turns each request's recorded
 * outcome into networkState.
 */
package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.room.community.FeedItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

class FeedBoundaryCallback(private val typeFeed: String,
                           private val userId: String?,
                           private val groupId: String?,
                           private val feedGroup: String?,
                           private val apiService: ApiService,
                           private val handleResponse: (List<FeedItem>, String) -> Unit,
                           private val ioExecutor: Executor,
                           private val isEmptyFeed: MutableLiveData<Boolean>)
	: PagedList.BoundaryCallback<FeedItem>() {

	/**
	 * Cursor for the next page request. It is blank before any response, and a blank cursor means
	 * there is no further page to request.
	 */
	private var cursorID = ""
	val helper = PagingRequestHelper(ioExecutor)
	val networkState: LiveData<NetworkState> = helper.createStatusLiveData()

	override fun onZeroItemsLoaded() {
		// runIfNotRunning skips this block while an INITIAL request is still in flight, so
		// repeated empty notifications do not start duplicate fetches.
		helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
			// Reset so every initial load asks for the first page, even after earlier paging.
			cursorID = ""
			if (groupId != null && feedGroup != null) {
				apiService.getFeedGroup(groupId, feedGroup, cursorID)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ feed ->
						if (feed.feedItems.isEmpty()) {
							// Setting value directly is allowed here because observeOn delivers on
							// the main thread. This class only ever sets the flag to true.
							isEmptyFeed.value = true
						}
						insertItemsIntoDb(typeFeed, feed.feedItems, it)
					},
						{ error ->
							it.recordFailure(error)
						})
			} else if (userId !=  null) {
				apiService.getUserFeed(userId, cursorID)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ feed ->
						if (feed.feedItems.isEmpty()) {
							isEmptyFeed.value = true
						}
						insertItemsIntoDb(typeFeed, feed.feedItems, it)
					},
						{ error ->
							it.recordFailure(error)
						})
			} else {
				apiService.getFeed(typeFeed, cursorID)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ feed ->
						if (typeFeed == "user" && feed.feedItems.isEmpty()) {
							isEmptyFeed.value = true
						}
						insertItemsIntoDb(typeFeed, feed.feedItems, it)
						// A null cursorId becomes blank, and a blank cursor makes
						// onItemAtEndLoaded stop asking for more pages.
						cursorID = feed.cursorId ?: ""
					},
						{ error ->
							it.recordFailure(error)
						})
			}
		}
	}

	/**
	 * Nothing is loaded before the first item, so the feed only grows at its end.
	 */
	override fun onItemAtFrontLoaded(feed: FeedItem) {

	}

	override fun onItemAtEndLoaded(feed: FeedItem) {
		// Without a cursor there is no page to continue from, so the end-of-list signal is
		// ignored.
		if (cursorID.isNotBlank()) {
			helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
				if (groupId != null && feedGroup != null) {
					apiService.getFeedGroup(groupId, feedGroup, cursorID)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ feed ->
							if (feed.feedItems.isEmpty()) {
								isEmptyFeed.value = true
							}
							insertItemsIntoDb(typeFeed, feed.feedItems, it)
						},
							{ error ->
								it.recordFailure(error)
							})
				} else if (userId !=  null) {
					apiService.getUserFeed(userId, cursorID)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ feed ->
							insertItemsIntoDb(typeFeed, feed.feedItems, it)
						},
							{ error ->
								it.recordFailure(error)
							})
				} else {
					apiService.getFeed(typeFeed, cursorID)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ feed ->
							insertItemsIntoDb(typeFeed, feed.feedItems, it)
							cursorID = feed.cursorId ?: ""
						},
							{ error ->
								it.recordFailure(error)
							})
				}
			}
		}
	}

	private fun insertItemsIntoDb(
		type: String,
		response: List<FeedItem>,
		callback: PagingRequestHelper.Callback) {
		// Runs off the main thread. recordSuccess follows handleResponse, so the request counts as
		// done only after the items are handed over. If handleResponse throws, the request is
		// never marked successful.
		ioExecutor.execute {
			handleResponse(response, type)
			callback.recordSuccess()
		}
	}
}
