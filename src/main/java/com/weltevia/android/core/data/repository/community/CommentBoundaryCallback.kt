/*
 * Fetches one item's comments from the backend when the paged list runs out of local data, and
 * passes each page to handleResponse on ioExecutor. onZeroItemsLoaded asks for the first page with
 * an empty cursor, while onItemAtEndLoaded passes the id of the last loaded comment. Each request
 * runs through helper under its own request type, and helper's status is exposed as networkState.
 */
package com.weltevia.android.core.data.repository.community

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.room.community.Comment
import com.weltevia.android.core.data.room.community.Comments
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

class CommentBoundaryCallback(private val itemId: String, private val apiService: ApiService,
                              private val handleResponse: (response: List<Comment>, itemId: String) -> Unit,
                              private val ioExecutor: Executor) : PagedList.BoundaryCallback<Comment>() {

    val helper = PagingRequestHelper(ioExecutor)
    val networkState: LiveData<NetworkState> = helper.createStatusLiveData()

    /**
     * Database returned 0 items. We should query the backend for more items.
     */
    override fun onZeroItemsLoaded() {
        // The block, and so the network call, runs only through helper's INITIAL slot, which
        // receives the callback used to report the outcome.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            apiService.getComments(itemId, "comment", "")
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(
                            { response: Comments ->
                                insertItemsIntoDb(response.comments, it)
                            },
                            { error ->
                                it.recordFailure(error)
                            }
                    )
        }
    }

    /**
     * User reached to the end of the list.
     */
    override fun onItemAtEndLoaded(comment: Comment) {
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            apiService.getComments(itemId, "comment", comment.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response: Comments ->
                                insertItemsIntoDb(response.comments, it)
                            },
                            { error ->
                                it.recordFailure(error)
                            }
                    )
        }
    }

    private fun insertItemsIntoDb(response: List<Comment>, it: PagingRequestHelper.Callback) {
        // The response arrives on the main thread, so the work moves to ioExecutor. recordSuccess
        // is called only after handleResponse returns, and it is skipped if handleResponse throws.
        ioExecutor.execute({
            handleResponse(response, itemId)
            it.recordSuccess()
        })
    }

    /**
     * Nothing is fetched for items before the first loaded comment.
     */
    override fun onItemAtFrontLoaded(comment: Comment) {
    }
}
