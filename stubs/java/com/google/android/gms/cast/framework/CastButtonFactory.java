// Stand-in for the cast framework's CastButtonFactory (see CastContext): the cast button lists cast routes, and with no
// cast devices here there are none, so the button keeps its empty route selector.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
