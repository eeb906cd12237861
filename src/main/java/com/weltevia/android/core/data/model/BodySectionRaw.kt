/*
 * Turns a raw body-section payload into one of several typed section view models, picked by the
 * card type that ChallengeBaseCardView.getType resolves from the type string. Each branch asserts
 * as non-null only the fields its section needs. A missing field throws, the exception is caught
 * and its stack trace printed, and null is returned. A type that matches no handled case also
 * gives null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class BodySectionRaw(
    val avatars: List<Avatar>?,
    val backgroundColor: String?,
    val iconUrl: String?,
    val items: List<Item>?,
    val stages: List<Stage>?,
    val subtitle: String?,
    val text: String?,
    val textColor: String?,
    val title: String?,
    val leftTeam: Team?,
    val rightTeam: Team?,
    val type: String,
    val action: CtaAction?
): RawData<ViewModel> {

    /**
     * Callers get either a complete section or null, never a partial one. For example, a SCORE
     * payload whose rightTeam is null throws at rightTeam!!, and the catch turns that into null.
     */
    override fun sanitize(): ViewModel? = try{
        when (ChallengeBaseCardView.getType(type)) {
            ChallengeBaseCardView.Type.SIMPLEACTION -> SimpleActionSection(
                cardType = ChallengeBaseCardView.getType(type),
                iconUrl = iconUrl!!,
                text = text!!,
                action = action!!
            )
            ChallengeBaseCardView.Type.CONFIRMATION -> ConfirmationSection(
                cardType = ChallengeBaseCardView.getType(type),
                backgroundColor = backgroundColor!!,
                textColor = textColor!!,
                iconUrl = iconUrl!!,
                title = title!!,
                subtitle = subtitle!!
            )
            ChallengeBaseCardView.Type.SOCIAL_PROOF -> SocialProofSection(
                cardType = ChallengeBaseCardView.getType(type),
                backgroundColor = backgroundColor!!,
                textColor = textColor!!,
                avatars = avatars!!,
                text = text!!
            )
            // This is the only branch that passes title through while it may still be null; items
            // must still be present.
            ChallengeBaseCardView.Type.ICON_LIST -> IconListSection(
                title = title,
                listItems = items!!
            )
            ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW -> ChallengeOverviewSection(
                title = title!!,
                stages = stages!!
            )
            ChallengeBaseCardView.Type.SCORE -> ScoreSection(
                cardType = ChallengeBaseCardView.getType(type),
                backgroundColor = backgroundColor!!,
                textColor = textColor!!,
                leftTeam = leftTeam!!,
                rightTeam = rightTeam!!
                )
            else -> null
            }
    }catch (exception: Exception){
        exception.printStackTrace()
        null
    }

}
