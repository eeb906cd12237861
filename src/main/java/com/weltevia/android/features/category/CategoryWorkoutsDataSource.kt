/*
 * Loads a category's workouts page by page for the Paging library, keyed by an offset string the
 * server returns. Each load posts LOADING to state, then DONE or ERROR. On failure it stores a
 * re-run of the same load for retry, and a success clears it. The first load also reports the
 * whole category response, or null on failure, through firstPageLoaded. Every subscription goes
 * into the shared CompositeDisposable.
 */
package com.weltevia.android.features.category

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.CategoryV2
import com.weltevia.android.core.data.model.StatePaging
import com.weltevia.android.core.data.model.WorkoutClass
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import timber.log.Timber

class CategoryWorkoutsDataSource(
    private val apiService: ApiService,
    private val compositeDisposable: CompositeDisposable,
    private val categoryId: String,
    private val query: Map<String, List<String>>,
    private val firstPageLoaded: (category: CategoryV2?) -> Unit
) :
    PageKeyedDataSource<String, WorkoutClass>() {

    var state: MutableLiveData<StatePaging> = MutableLiveData()
    /**
     * Null after a successful load or before any failure; otherwise it replays the failed load
     * with its original params and callback.
     */
    private var retryCompletable: Completable? = null

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, WorkoutClass>
    ) {
        Timber.v("loadInitial: params: $params")
        updateState(StatePaging.LOADING)

        compositeDisposable.add(
            apiService.categoryV2(categoryId, query, "")
                .subscribe(
                    {
                        updateState(StatePaging.DONE)
                        setRetry(null)
                        Timber.v("loadInitial: next page: ${getNextPage(it.nextPageOffset)} data: ${sanitizeResult(it)}")
                        // An empty nextPageOffset becomes a null next key, which tells Paging
                        // there are no more pages; the previous key is always empty because
                        // loadBefore fetches nothing.
                        callback.onResult(sanitizeResult(it), "", it.nextPageOffset.ifEmpty { null })
                        firstPageLoaded(it)
                    },
                    {
                        it.printStackTrace()
                        Timber.v("loadInitial error: ${it.message}")
                        updateState(StatePaging.ERROR)
                        // The retry calls loadInitial again with the same callback, which was
                        // never invoked on this failure, so a later success can still deliver the
                        // first page through it.
                        setRetry(Action { loadInitial(params, callback) })
                        firstPageLoaded(null)
                    }
                )
        )
    }

    /**
     * Maps an empty offset to "1" and keeps any other value, so "" gives "1" and "40" gives "40";
     * the load paths here use it only in log output.
     */
    fun getNextPage(pageOffset: String): String {
        return if (pageOffset.isNotEmpty()) pageOffset else "1"
    }

    private fun sanitizeResult(response: CategoryV2): List<WorkoutClass> {
        Timber.v("sanitizeResult: response: ${response.workouts.size}")

        // Workouts whose sanitize returns null are dropped, so a page can hold fewer items than
        // the server sent.
        return response.workouts.mapNotNull { it.sanitize() }
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, WorkoutClass>
    ) {
        Timber.v("loadAfter: params: $params")
        updateState(StatePaging.LOADING)
        compositeDisposable.add(
            apiService.categoryV2(categoryId, query, params.key)
                .subscribe(
                    {
                        updateState(StatePaging.DONE)
                        setRetry(null)
                        Timber.v("loadAfter: data: ${sanitizeResult(it)}")
                        Timber.v("loadAfter: next page: ${getNextPage(it.nextPageOffset)}")
                        callback.onResult(sanitizeResult(it), it.nextPageOffset.ifEmpty { null })
                    },
                    {
                        it.printStackTrace()
                        Timber.v("loadAfter error: ${it.message}")
                        updateState(StatePaging.ERROR)
                        setRetry(Action { loadAfter(params, callback) })
                    }
                )
        )
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, WorkoutClass>
    ) {
        Timber.v("loadBefore: params: $params")
        // not required
    }

    private fun updateState(state: StatePaging) {
        Timber.v("updateState: $state")
        // postValue hands the value to the main thread, so the RxJava callbacks can report state
        // from any thread; several quick posts may collapse into the last one.
        this.state.postValue(state)
    }

    fun retry() {
        Timber.v("retry")
        retryCompletable?.let {
            // Subscribing runs the stored load again, which posts LOADING and then sets or clears
            // the retry itself.
            compositeDisposable.add(it.subscribe())
        }
    }

    private fun setRetry(action: Action?) {
        if (action == null) {
            retryCompletable = null
        } else {
            retryCompletable = Completable.fromAction(action)
        }
    }
}
