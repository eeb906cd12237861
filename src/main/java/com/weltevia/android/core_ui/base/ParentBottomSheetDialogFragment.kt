package com.weltevia.android.core_ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom-sheet dialogs.
 */
open class ParentBottomSheetDialogFragment : BottomSheetDialogFragment()
