/*
 * Wraps a Room DAO as a store of visit identifiers. Callers insert ids, take one at a time and
 * watch how many remain. Taking an id deletes that row.
 */
package com.weltevia.android.core.data.room.visitIds.repository

import com.weltevia.android.core.data.room.visitIds.data.VisitId
import com.weltevia.android.core.data.room.visitIds.data.VisitIdDao

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VisitIdDataSource(private val visitIdDao: VisitIdDao) {

    fun insert(visitId: VisitId) = visitIdDao.insert(visitId)

    fun deleteAll() = visitIdDao.deleteAll()

    /**
     * Takes the row the DAO returns, deletes it and gives back its id. Returns null when the DAO
     * yields no row or reports a count of zero.
     */
    fun getVisitId(): String? {
        val visitFirstId = visitIdDao.getVisitId()
        visitFirstId?.let {
            if (visitIdDao.getVisitIdsCount() > 0){
                visitIdDao.deleteUsedId(it)
                return it.id
            }
        }
        return null

    }

    fun getVisitIdsCount(): Single<Int> {
        return visitIdDao.getVisitIdsCountSingle()
    }

    /**
     * The count stream runs on the io scheduler and emits on the Android main thread.
     */
    fun observeVisitIdsCountChange(): Flowable<Int> = visitIdDao.observeVisitIdsCountChange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
