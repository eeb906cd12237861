/*
 * Loads one content list for the results screen from ApiService and publishes it through three
 * LiveData: loading, searchError and searchResults. search() is the only writer. Each call first
 * sets loading, then one of the two subscribe callbacks sets the outcome.
 */
package com.weltevia.android.features.search.v2.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.SearchResultResponse
import com.weltevia.android.core_ui.utils.autoDispose
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SearchResultsV2ViewModel(private val apiService: ApiService) : ViewModel() {
    private var disposables = CompositeDisposable()

    /**
     * These start at false, so an observer's first callback shows no spinner and reports no error;
     * searchResults has no start value.
     */
    var loading = MutableLiveData<Boolean>().apply { value = false }
    var searchError = MutableLiveData<Boolean>().apply { value = false }
    var searchResults = MutableLiveData<SearchResultResponse>()

    /**
     * Disposes the subscriptions collected through autoDispose when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun search(type: String, id: String) {
        loading.value = true
        apiService.getContentList(type, id)
                .subscribe(
                        {
                            // Results are published before loading is cleared, so the screen's
                            // result observer runs while loading is still true.
                            searchResults.value = it
                            loading.value = false
                            searchError.value = false
                        },
                        {
                            Timber.e("Error loading search results")
                            loading.value = false
                            // A true value makes the screen show a toast and close, so one failure
                            // ends that screen.
                            searchError.value = true
                        }
                ).autoDispose(disposables)
    }
}
