/*
 * Reports whether the soft keyboard appears to be open by watching the activity's content view.
 * After each global layout pass, it compares the visible window frame with the view height and
 * emits OPEN or CLOSED, collapsing repeats. The layout listener is registered on subscribe and
 * removed when the subscription is disposed.
 */
package com.weltevia.android.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import io.reactivex.Observable

class KeyboardManager(private val activity: Activity) {

    companion object {
        const val SOFT_KEYBOARD_ON_SCREEN_TH = 0.15
    }

    fun status(): Observable<KeyboardStatus> =
        Observable
            .create<KeyboardStatus> { emitter ->
                val root = activity.findViewById<View>(android.R.id.content)
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val r = Rect()

                    //r will be populated with the coordinates of your view that area still visible.
                    root.getWindowVisibleDisplayFrame(r)

                    val threshold = root.height * SOFT_KEYBOARD_ON_SCREEN_TH

                    // For example, a height of 2000 gives a threshold of 300; a visible bottom of
                    // 1200 hides 800 px, so OPEN is emitted.
                    if (root.height - r.bottom > threshold) {
                        emitter.onNext(KeyboardStatus.OPEN)
                    } else {
                        emitter.onNext(KeyboardStatus.CLOSED)
                    }
                }
                root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                emitter.setCancellable { root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
            }
            .distinctUntilChanged()
}
