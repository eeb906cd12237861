/*
 * Plain class wrapping one Joda-Time DateTime; equality is by identity.
 */
package com.weltevia.android.core.data.model

import org.joda.time.DateTime

class NoWorkout(val dateTime: DateTime)
