/*
 * Converts raw deep-dive data into its app model for RxJava streams by calling sanitize on it.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.DeepDiveData
import com.weltevia.android.core.data.model.DeepDiveDataRaw
import io.reactivex.functions.Function

internal object GetDeepDiveDataMapper : Function<DeepDiveDataRaw, DeepDiveData> {
    override fun apply(it: DeepDiveDataRaw): DeepDiveData = it.sanitize()
}
