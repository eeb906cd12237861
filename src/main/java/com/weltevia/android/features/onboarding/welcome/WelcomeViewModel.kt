package com.weltevia.android.features.onboarding.welcome

import androidx.lifecycle.ViewModel

/**
 * WelcomeActivity's view model. The screen keeps no state of its own here: the slides, sign-up and
 * log-in are handled by the activity.
 */
class WelcomeViewModel : ViewModel()
