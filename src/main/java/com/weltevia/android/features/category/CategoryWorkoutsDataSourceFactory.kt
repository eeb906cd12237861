/*
 * Builds a new CategoryWorkoutsDataSource each time Paging calls create, for example after
 * invalidation. Every source shares the same service, disposables, category, query and first-page
 * callback.
 */
package com.weltevia.android.features.category

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.CategoryV2
import com.weltevia.android.core.data.model.WorkoutClass
import io.reactivex.disposables.CompositeDisposable

class CategoryWorkoutsDataSourceFactory(
    private val apiService: ApiService,
    private val compositeDisposable: CompositeDisposable,
    private val categoryId: String,
    private val query: Map<String, List<String>>,
    private val firstPageLoaded: (category: CategoryV2?) -> Unit
) : DataSource.Factory<String, WorkoutClass>() {

    val categoryDataSourceLiveData = MutableLiveData<CategoryWorkoutsDataSource>()

    override fun create(): DataSource<String, WorkoutClass> {
        val categoryWorkoutsDataSource = CategoryWorkoutsDataSource(
            apiService,
            compositeDisposable,
            categoryId,
            query,
            firstPageLoaded
        )
        // Posting each new source lets observers switch to the current source's state and retry.
        categoryDataSourceLiveData.postValue(categoryWorkoutsDataSource)
        return categoryWorkoutsDataSource
    }
}
