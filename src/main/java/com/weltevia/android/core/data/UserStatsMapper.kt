/*
 * Cleans a raw user stat into a UserStat for an RxJava map step; sanitize() does the work.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.UserStat
import com.weltevia.android.core.data.model.UserStatRaw

import io.reactivex.functions.Function

internal object UserStatsMapper : Function<UserStatRaw, UserStat> {
    override fun apply(userStatRaw: UserStatRaw): UserStat? = userStatRaw.sanitize()
}
