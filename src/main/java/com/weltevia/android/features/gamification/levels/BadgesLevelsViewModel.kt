/*
 * Fetches a badge glossary by id through ApiService and publishes loading, error and result
 * LiveData for observers. Every subscription goes into one CompositeDisposable that is disposed in
 * onCleared, so no callback outlives the ViewModel.
 */
package com.weltevia.android.features.gamification.levels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.BadgeLevelResponse

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class BadgesLevelsViewModel(private val apiService: ApiService) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    var badges = MutableLiveData<BadgeLevelResponse>()

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadLevels(glossaryId: String) {
        // Loading is raised before subscribing, and both callbacks lower it, so each call ends
        // with loading false.
        loading.value = true
        compositeDisposable.add(
            getBadgeLevels(glossaryId)
                .subscribe({
                    // Assigning value requires the main thread, so these callbacks depend on the
                    // Single delivering there, because no scheduler is applied in this class.
                    loading.value = false
                    error.value = false
                    badges.value = it
                }, {
                    loading.value = false
                    // On failure badges keeps whatever value it had, so observers still see the
                    // last successful response.
                    error.value = true
                    it.printStackTrace()
                })
        )
    }

    private fun getBadgeLevels(glossaryId: String): Single<BadgeLevelResponse> {
        return apiService.getBadgeGlossary(glossaryId)
    }
}
