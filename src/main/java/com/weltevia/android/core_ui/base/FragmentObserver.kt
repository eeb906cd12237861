package com.weltevia.android.core_ui.base

import java.util.Observable

/**
 * Observable whose notifyObservers always reaches the registered observers: it marks itself
 * changed first, which a plain Observable requires.
 */
class FragmentObserver : Observable() {
    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }
}
