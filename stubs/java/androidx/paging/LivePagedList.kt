// Stand-in for the toLiveData extension of paging-runtime-ktx, which is not served at a version
// that fits paging 2.1.2 and lifecycle 2.3.1. Built on LivePagedListBuilder.
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

/**
 * LiveData of PagedLists loaded from this factory, pageSize items a page, with data loads on
 * fetchExecutor and boundaryCallback told when the loaded data runs out. The result keeps
 * LivePagedListBuilder's (Java) type, so callers may hold it as a list of nullable items.
 */
fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
        pageSize: Int,
        initialLoadKey: Key? = null,
        boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
        fetchExecutor: Executor = ArchTaskExecutor.getIOThreadExecutor()
) = LivePagedListBuilder(this, pageSize)
        .setInitialLoadKey(initialLoadKey)
        .setBoundaryCallback(boundaryCallback)
        .setFetchExecutor(fetchExecutor)
        .build()
