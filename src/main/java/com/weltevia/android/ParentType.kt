package com.weltevia.android

/** The tab a screen was opened from; HomeActivity records it in AppFlags.navigationParentTab. */
enum class ParentType {
    COACH, BROWSE, PROGRAM_TAB
}
