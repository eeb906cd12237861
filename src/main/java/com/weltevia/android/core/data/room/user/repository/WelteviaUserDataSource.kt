/*
 * Repository for the stored user: reads run on the IO scheduler, while setUser and deleteAll run
 * on the calling thread.
 */
package com.weltevia.android.core.data.room.user.repository

import com.weltevia.android.core.data.room.user.data.WelteviaUser
import com.weltevia.android.core.data.room.user.data.WelteviaUserDao
import com.weltevia.android.core.util.Optional
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

class WelteviaUserDataSource(private val welteviaUserDao: WelteviaUserDao) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun getUser(): Maybe<WelteviaUser?> =
            welteviaUserDao.getUser().subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun observeUser(): Flowable<Optional<WelteviaUser?>> =
            welteviaUserDao.observeUser().map { Optional(it.firstOrNull()) }.subscribeOn(Schedulers.io())

    fun setUser(user: WelteviaUser) {
        // Clearing first leaves only this user in the table, so the first-row reads above return
        // it.
        welteviaUserDao.deleteAll()
        welteviaUserDao.setUser(user)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll() {
        welteviaUserDao.deleteAll()
    }
}
