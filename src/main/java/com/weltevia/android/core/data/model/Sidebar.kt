/*
 * Sidebar data: an optional avatar, name and subtitle, plus link sections nested as a list of
 * lists.
 */
package com.weltevia.android.core.data.model

data class Sidebar(val avatarUrl: String?,
                   val name: ColoredText?,
                   val subtitle: ColoredText?,
                   val linkSections: List<List<SidebarSection>>)
