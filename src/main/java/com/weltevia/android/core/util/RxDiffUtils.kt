/*
 * Turns a stream of lists into pairs of each new list and its DiffUtil result against the list
 * before it. The scan is seeded with initialList, or an empty list, paired with a null diff;
 * skip(1) drops that seed, so every emitted pair carries a computed diff. adapterDiff applies the
 * same transformer through compose.
 */
package com.weltevia.android.core.util

import androidx.recyclerview.widget.DiffUtil
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.BiFunction

fun <T> calculateAdapterActions(initialList: List<T>? = null, differFactory: (List<T>, List<T>) -> DiffUtil.Callback): FlowableTransformer<List<T>, Pair<List<T>, DiffUtil.DiffResult?>> {
    return FlowableTransformer { upstream ->
        upstream
            .scan(
                Pair<List<T>, DiffUtil.DiffResult?>(initialList ?: emptyList(), null),
                BiFunction { previousListWithDiff, newList ->
                    val previousList = previousListWithDiff.first
                    // Runs synchronously on whatever thread delivers the list; with move detection
                    // off, a reordered item shows up as a removal plus an insertion.
                    val diffResult = DiffUtil.calculateDiff(differFactory(previousList, newList), /* detectMoves= */false)
                    Pair(newList, diffResult)
                })
            .skip(1)
    }
}

fun <T> Flowable<List<T>>.adapterDiff(initialList: List<T>? = null, differFactory: (List<T>, List<T>) -> DiffUtil.Callback): Flowable<Pair<List<T>, DiffUtil.DiffResult?>> {
    return this.compose(calculateAdapterActions<T>(initialList, differFactory))
}
