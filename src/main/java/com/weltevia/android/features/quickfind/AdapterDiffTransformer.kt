/*
 * Turns each list from upstream into a pair of that list and its DiffUtil result against the list
 * before it, using scan seeded with initialList (or an empty list) and no diff, then dropping that
 * seed.
 */
package com.weltevia.android.features.quickfind

import androidx.recyclerview.widget.DiffUtil
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.BiFunction

class AdapterDiffTransformer(private val initialList: List<Any>?): FlowableTransformer<List<Any>, Pair<List<Any>, DiffUtil.DiffResult?>> {

    override fun apply(it: Flowable<List<Any>>): Flowable<Pair<List<Any>, DiffUtil.DiffResult?>> {

        val initial: Pair<List<Any>, DiffUtil.DiffResult?> = Pair(initialList ?: emptyList(), null)

        return it.scan(initial, BiFunction { (old, _), new: List<Any>? ->

            val result = DiffUtil.calculateDiff(QuickFindItemDiffCallback(old, new!!), false)
            Pair(new, result)

        }).skip(1) // skip the initial value
    }

}
