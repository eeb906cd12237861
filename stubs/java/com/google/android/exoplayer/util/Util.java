// Stand-in for ExoPlayer v1's Util (com.google.android.exoplayer.util), not served: getUserAgent hands on to the served
// ExoPlayer 2 com.google.android.exoplayer2.util.Util.getUserAgent.
package com.google.android.exoplayer.util;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return com.google.android.exoplayer2.util.Util.getUserAgent(context, applicationName);
    }
}
