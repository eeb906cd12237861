/*
 * Backs a search screen with two LiveData streams: a keyword list built from recent and trending
 * terms, and the result sections of the latest query. refresh starts both keyword loads, and each
 * load overwrites its backing list and rebuilds the combined list. search records the term,
 * cancels any earlier request and publishes results along with loading and error flags.
 * Subscriptions live in two composites, which are released in onCleared.
 */
package com.weltevia.android.features.search.v2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.AppConfig
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.SearchSection
import com.weltevia.android.core.data.repository.RecentSearchesRepository
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.notEmpty
import com.weltevia.android.features.search.Header
import com.weltevia.android.features.search.KeywordItem
import com.weltevia.android.features.search.SearchItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SearchV2ViewModel(
    private val apiService: ApiService,
    private val recentSource: RecentSearchesRepository,
    private val appConfig: AppConfig
) : ViewModel() {

    /**
     * Replaced on each search, so disposing it cancels only the previous query while the recent
     * and trending subscriptions in the other composite keep running.
     */
    private var disposablesSearch = CompositeDisposable()
    private val disposablesRecent = CompositeDisposable()

    var loading = MutableLiveData<Boolean>()
    var searchError = MutableLiveData<Boolean>()

    private var recentSearches = mutableListOf<String>()
    private var trendingSearches = mutableListOf<String>()
    var listSearches = MutableLiveData<List<SearchItem>>()
    var searchResults = MutableLiveData<List<SearchSection>>()

    init {
        // Seeded so observers see definite values before any load finishes.
        loading.value = false
        searchError.value = false
        listSearches.value = listOf()
        refresh()
    }

    override fun onCleared() {
        super.onCleared()
        disposablesSearch.dispose()
        disposablesRecent.dispose()
    }

    private fun updateRecentSearchSection() {
        // A linked set keeps insertion order, so Recent comes before Trending, and it drops any
        // item equal to one already added.
        val section = mutableSetOf<SearchItem>()

        if (recentSearches.isNotEmpty()) {
            section.add(Header("Recent"))
            section.addAll(recentSearches.map { KeywordItem(it) })
        }

        if (trendingSearches.isNotEmpty()) {
            section.add(Header("Trending"))
            section.addAll(trendingSearches.map { KeywordItem(it) })
        }

        listSearches.value = section.toList()
    }

    fun refresh() {
        recentSource.observeRecentSearches()
            .map { it.map { it.keyword } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each emission replaces the whole list rather than appending to it.
                recentSearches.clear()
                recentSearches.addAll(it)
                updateRecentSearchSection()
            }, { Timber.e("Error loading recent search terms") })
            .autoDispose(disposablesRecent)

        if (!appConfig.isWhitelabel) {
            apiService.getTrendingSearchTerms()
                .subscribe({
                    trendingSearches.clear()
                    trendingSearches.addAll(it.queries)
                    updateRecentSearchSection()
                }, { Timber.e("Error loading recent search terms") })
                .autoDispose(disposablesRecent)
        }
    }

    fun search(searchTerm: String, fromHistory: Boolean = false) {
        // After the first call this check holds until onCleared, so each search cancels the one
        // before it.
        if (!disposablesSearch.isDisposed) {
            disposablesSearch.dispose()
            disposablesSearch = CompositeDisposable()
        }

        loading.value = true

        // Searches picked from history are not stored again. A term such as "  cats " is stored as
        // "cats", and a blank term is not stored but is still sent to the API as an empty string.
        if (!fromHistory) {
            searchTerm
                .trim()
                .takeIf { it.notEmpty() }
                ?.let {
                    recentSource.addRecentSearch(it)
                    // Also appended locally so the Recent header shows the term without waiting
                    // for the repository to emit.
                    recentSearches.add(it)
                    updateRecentSearchSection()
                }
        }

        apiService.getSearchResultsV2(searchTerm.trim())
            .map { it.sections }
            .subscribe({
                // A successful result clears any earlier error flag.
                searchResults.value = it
                loading.value = false
                searchError.value = false
            }, {
                Timber.e("Error loading search results")
                loading.value = false
                searchError.value = true
            }).autoDispose(disposablesSearch)
    }
}
