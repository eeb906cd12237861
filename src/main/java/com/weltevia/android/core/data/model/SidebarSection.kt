/*
 * One sidebar entry with optional text and icon and a required action. Its divider flags,
 * indicator and badge count are mutable and default to off and zero.
 */
package com.weltevia.android.core.data.model

data class SidebarSection(val styledText: ColoredText?,
                          val styledIcon: SizedIcon?,
                          val action: CtaAction,
                          var divider_top: Boolean = false,
                          var divider_bottom: Boolean = false,
                          var showIndicator: Boolean = false,
                          var badgeValue: Int = 0)
