package com.weltevia.android.core.data.repository.filter

/**
 * One workout filter: id says which (see FilterRepositoryImpl), value is its setting.
 */
class Filter(val id: Int, var value: Any? = null)
