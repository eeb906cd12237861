/*
 * Shadows MediaSession, MediaController and its TransportControls so they reach each other through
 * the shared MediaSessionRouter object. A session registers under its token when it gets a
 * callback, metadata or a playback state, and pushes metadata and state to every controller
 * holding that same token object. A controller joins the router's list on its first
 * registerCallback and reads the current metadata and state from its session's entry. Transport
 * controls find their controller, then its session by token, and post the command to the session's
 * callback. Every delivery and command is posted to a handler, so it arrives only after the looper
 * runs.
 */
package com.weltevia.android.player

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import java.util.IdentityHashMap

/**
 * Does, for the tests, what the system's media session service does between the processes of a device and Robolectric
 * does not: a controller's transport controls reach the callback of the session whose token it holds, and a session's
 * metadata and playback state reach the controllers of that token, which read them from it. Sessions and controllers
 * meet by token.
 */
object MediaSessionRouter {
    /**
     * Keyed by identity, as controllersOf compares with ===. A controller reaches a session only
     * if its token is the very object the session returned.
     */
    val sessions = IdentityHashMap<MediaSession.Token, ShadowRoutedMediaSession>()
    /**
     * A controller is added at most once and is never removed on unregister; only the tests'
     * clear() empties the list.
     */
    val controllers = mutableListOf<ShadowRoutedMediaController>()

    fun controllersOf(token: MediaSession.Token) = controllers.filter { it.token === token }
}

@Implements(MediaSession::class)
class ShadowRoutedMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession
    /**
     * callback and handler are set together in setCallback; the transport controls rely on that.
     */
    var callback: MediaSession.Callback? = null
    var handler: Handler? = null
    var currentMetadata: MediaMetadata? = null
    var currentState: PlaybackState? = null

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        this.callback = callback
        // With no handler given, callbacks run on the calling thread's looper, or on the main
        // looper if that thread has none.
        this.handler = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Registering here lets transport controls reach the session before it publishes any
        // state.
        MediaSessionRouter.sessions[session.sessionToken] = this
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        currentMetadata = metadata
        // Storing again under the same token just replaces the entry.
        MediaSessionRouter.sessions[session.sessionToken] = this
        // Each matching controller posts the change to its own callbacks.
        MediaSessionRouter.controllersOf(session.sessionToken).forEach { it.deliverMetadata(metadata) }
    }

    @Implementation
    protected fun setPlaybackState(state: PlaybackState?) {
        currentState = state
        MediaSessionRouter.sessions[session.sessionToken] = this
        MediaSessionRouter.controllersOf(session.sessionToken).forEach { it.deliverPlaybackState(state) }
    }
}

@Implements(MediaController::class)
class ShadowRoutedMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController
    /**
     * A callback registered again keeps only its latest handler.
     */
    private val handlers = mutableMapOf<MediaController.Callback, Handler>()
    val token: MediaSession.Token get() = controller.sessionToken

    @Implementation
    override fun registerCallback(callback: MediaController.Callback, handler: Handler?) {
        super.registerCallback(callback, handler)
        handlers[callback] = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Shadows compare by identity here, so the check keeps one entry per controller.
        if (this !in MediaSessionRouter.controllers) MediaSessionRouter.controllers += this
    }

    @Implementation
    override fun unregisterCallback(callback: MediaController.Callback) {
        super.unregisterCallback(callback)
        // The controller stays in the router's list; with no callbacks left, deliveries to it post
        // nothing.
        handlers.remove(callback)
    }

    @Implementation
    override fun getMetadata(): MediaMetadata? = MediaSessionRouter.sessions[token]?.currentMetadata

    @Implementation
    override fun getPlaybackState(): PlaybackState? = MediaSessionRouter.sessions[token]?.currentState

    fun deliverMetadata(metadata: MediaMetadata?) {
        // Each callback gets the change on its own handler, so it arrives only once that looper
        // runs.
        handlers.forEach { (callback, handler) -> handler.post { callback.onMetadataChanged(metadata) } }
    }

    fun deliverPlaybackState(state: PlaybackState?) {
        handlers.forEach { (callback, handler) -> handler.post { callback.onPlaybackStateChanged(state) } }
    }
}

@Implements(className = "android.media.session.MediaController\$TransportControls")
class ShadowRoutedTransportControls {
    @RealObject
    private lateinit var controls: Any

    private fun dispatch(command: (MediaSession.Callback) -> Unit) {
        // TransportControls is an inner class of MediaController; this$0 holds the controller that
        // created it.
        val controller = controls.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(controls) as MediaController
        // A command for a token with no registered session is dropped.
        val session = MediaSessionRouter.sessions[controller.sessionToken] ?: return
        // The handler is non-null whenever the callback was set through setCallback, which sets
        // both.
        session.callback?.let { callback -> session.handler!!.post { command(callback) } }
    }

    @Implementation
    protected fun play() = dispatch { it.onPlay() }

    @Implementation
    protected fun pause() = dispatch { it.onPause() }

    @Implementation
    protected fun stop() = dispatch { it.onStop() }

    @Implementation
    protected fun seekTo(position: Long) = dispatch { it.onSeekTo(position) }

    /**
     * Each command calls the matching MediaSession.Callback method with the same arguments.
     */
    @Implementation
    protected fun playFromMediaId(mediaId: String, extras: Bundle?) = dispatch { it.onPlayFromMediaId(mediaId, extras) }
}
