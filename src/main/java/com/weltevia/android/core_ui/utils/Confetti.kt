package com.weltevia.android.core_ui.utils

/**
 * Colour set of a confetti effect; each maps to a string-array of colours (see getRainbow).
 */
enum class CONFETTI_TYPE { MUTLICOLOR, MULTICOLOR_V2, BLUE, GOLD, RED, WHITE, WHITE_ALPHA, GRAY }

/**
 * Pace of a confetti stream: particle speed, time to live and emission time (see showKonfetti).
 */
enum class CONFETTI_SPEED { SLOW, NORMAL, FAST }
