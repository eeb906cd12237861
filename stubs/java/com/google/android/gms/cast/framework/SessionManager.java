// Stand-in for the cast framework's SessionManager (see CastContext): without cast devices no session is ever started.
package com.google.android.gms.cast.framework;

public class SessionManager {
    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
