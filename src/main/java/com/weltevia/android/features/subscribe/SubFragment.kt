/*
 * Base fragment that holds an optional subscribe click listener, null until a caller sets it.
 */
package com.weltevia.android.features.subscribe

import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.listener.OnSubscribeClickListener

open class SubFragment : ParentFragment() {
    var onSubscribeClickListener: OnSubscribeClickListener? = null
}
