/*
 * Base type for challenge card view models, where each subclass reports which card Type it
 * renders.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

abstract class ChallengeBaseCardView : ViewModel {

    enum class Type(val value: String) {
        UNKNOWN("unknown"),
        CONFIRMATION("confirmation"),
        SOCIAL_PROOF("socialProof"),
        ICON_LIST("iconList"),
        CHALLENGE_OVERVIEW("challengeOverview"),
        SCORE("score"),
        SIMPLEACTION("simpleAction");
    }

    abstract val cardType: Type

    companion object {
        /**
         * Built once from all enum entries and keyed by each entry's wire value, so a lookup does
         * not scan the entries.
         */
        private val typeMap = Type.values().associateBy(Type::value)

        /**
         * An exact-match lookup, so "iconList" gives ICON_LIST, while "IconList", an empty string
         * or any unlisted value falls back to UNKNOWN.
         */
        fun getType(type: String): Type = typeMap[type] ?: Type.UNKNOWN
    }
}
