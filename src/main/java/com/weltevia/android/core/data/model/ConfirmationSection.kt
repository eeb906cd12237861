/*
 * Card data for a ChallengeBaseCardView: its type, colors, icon URL, title and subtitle, all
 * required.
 */
package com.weltevia.android.core.data.model

data class ConfirmationSection(
  override val cardType: ChallengeBaseCardView.Type,
  val backgroundColor: String,
  val textColor: String,
  val iconUrl: String,
  val title: String,
  val subtitle: String
) : ChallengeBaseCardView()
