// Stand-in for the cast framework's CastContext (com.google.android.gms.cast.framework, in play-services-cast-framework,
// which is served but only works with Google Play services, whose cast module it loads on first use and which is not on
// this device). There are no cast devices here: the state stays NO_DEVICES_AVAILABLE, the session manager holds no
// session, and the app's local player plays.
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext() {
    }

    /** Created on first use and shared from then on. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    /** The shared instance, or null before getSharedInstance(Context) created it. */
    public static synchronized CastContext getSharedInstance() {
        return sharedInstance;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** Kept for state changes, of which there are none without cast devices. */
    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
