package com.weltevia.android.features.player.chromecast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * Full-screen controls of the class being cast, opened by the video player and the cast
 * notification (see CastOptionsProvider).
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
