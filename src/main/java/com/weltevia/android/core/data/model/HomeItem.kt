package com.weltevia.android.core.data.model

import android.os.Parcelable

/**
 * Any entry of the home and browse lists.
 */
interface HomeItem : Parcelable
