/*
 * Supplies a Single source that emits mockBadgeLevels() as its only success value, so no API call
 * is needed.
 */
package com.weltevia.android.features.gamification.levels

import com.weltevia.android.core.data.model.BadgeLevelResponse
import com.weltevia.android.factories.mockBadgeLevels

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object BadgeLevelsMockSubscriber : SingleOnSubscribe<BadgeLevelResponse> {

    override fun subscribe(emitter: SingleEmitter<BadgeLevelResponse>) {
        emitter.onSuccess(mockBadgeLevels())
    }
}
