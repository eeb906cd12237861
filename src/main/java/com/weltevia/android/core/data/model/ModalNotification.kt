/*
 * Holds the content of one modal (images, captions, title, call-to-action labels and actions,
 * choices, logging data and recommendation styling) and moves it across Android Parcels.
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in that same order, so any field added or moved must be changed in both together.
 * getViewTypeValue turns the raw viewType string into the ViewType enum. The companion constants
 * supply the strings that this mapping and the ModalType annotation accept.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

class ModalNotification(
    var name: String,
    var viewType: String? = null,
    var headerImage: String? = null,
    var topCaption: String? = null,
    var coverImage: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var cta: String? = null,
    var secondaryCta: String? = null,
    var primaryAction: CtaAction? = null,
    var secondaryAction: CtaAction? = null,
    var loggingContext: HashMap<String, String>? = null,
    var choices: List<Choice>? = null,
    var recommendedChoices: List<RecommendedChoice>? = null,
    var recommendationStyle: RecommendedStyle? = null
) : Parcelable {

  /**
   * Lets lint check that an annotated String is one of the four listed constants; with SOURCE
   * retention it leaves nothing in compiled code.
   */
  @StringDef(ONBOARDING, GROUP_CHALLENGES_ASSIGNMENT, GUESTPASS_FIVESTAR, GUESTPASS_PROGRAMS) @Retention(
      AnnotationRetention.SOURCE) annotation class ModalType

  enum class ViewType {
    DEFAULT, STACKED, NEW_FEATURE, CHOICE_LIST, SEGMENTATION_FULL_BLEED, SEGMENTATION_MODAL
  }

  /**
   * Falls back to DEFAULT when viewType is null or matches none of the five constants. The match
   * is exact and case-sensitive, so "choiceList" gives CHOICE_LIST while "ChoiceList" gives
   * DEFAULT.
   */
  fun getViewTypeValue(): ViewType {
    viewType?.let {
      when (viewType) {
        VIEW_TYPE_STACKED -> return ViewType.STACKED
        VIEW_TYPE_NEW_FEATURE -> return ViewType.NEW_FEATURE
        VIEW_TYPE_SEGMENTATION_MODAL -> return ViewType.SEGMENTATION_MODAL
        VIEW_TYPE_SEGMENTATION_FULL_BLEED -> return ViewType.SEGMENTATION_FULL_BLEED
        VIEW_TYPE_NEW_CHOICE_LIST -> return ViewType.CHOICE_LIST
      }
    }
    return ViewType.DEFAULT
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // name is written first and is the only string the reader insists is non-null.
    parcel.writeString(name)
    parcel.writeString(viewType)
    parcel.writeString(headerImage)
    parcel.writeString(topCaption)
    parcel.writeString(coverImage)
    parcel.writeString(title)
    parcel.writeString(subtitle)
    parcel.writeString(cta)
    parcel.writeString(secondaryCta)
    // Each nullable value is preceded by 1 when present and 0 when null
    primaryAction?.let {
      parcel.writeInt(1)
      // The action's own fields follow its flag directly, so CtaAction's reader must take exactly
      // what its writer puts here or every later field shifts.
      it.writeToParcel(parcel, 0)
    } ?: run {
      parcel.writeInt(0)
    }
    secondaryAction?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: run {
      parcel.writeInt(0)
    }
    loggingContext?.let {
      parcel.writeInt(1)
      // Map layout is flag, entry count, then key and value strings alternating; two entries write
      // 1, 2, k1, v1, k2, v2.
      parcel.writeInt(it.size)
      for (entry in it.entries) {
        parcel.writeString(entry.key)
        parcel.writeString(entry.value)
      }
    } ?: run {
      parcel.writeInt(0)
    }
    choices?.let {
      parcel.writeInt(1)
      // The count precedes the items so the reader knows how many to read and can presize its
      // list.
      parcel.writeInt(it.size)
      for (choice in it) {
        choice.writeToParcel(parcel, 0)
      }
    } ?: run {
      parcel.writeInt(0)
    }
    recommendedChoices?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for (choice in it) {
        choice.writeToParcel(parcel, 0)
      }
    } ?: run {
      parcel.writeInt(0)
    }
    recommendationStyle?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: run {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    // Zero means the parcelled data holds no file descriptors.
    return 0
  }

  class Creator : Parcelable.Creator<ModalNotification> {
    override fun createFromParcel(parcel: Parcel): ModalNotification {
      // Named arguments do not change read order here: they are evaluated top to bottom, matching
      // writeToParcel; the !! on name throws if a null name was written.
      return ModalNotification(
        name = parcel.readString()!!,
        viewType = parcel.readString(),
        headerImage = parcel.readString(),
        topCaption = parcel.readString(),
        coverImage = parcel.readString(),
        title = parcel.readString(),
        subtitle = parcel.readString(),
        cta = parcel.readString(),
        secondaryCta = parcel.readString(),
        primaryAction = if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null,
        secondaryAction = if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null,
        loggingContext = if (parcel.readInt() != 0) {
          val loggingContextSize = parcel.readInt()
          // Keys and values are stored as read, null included
          @Suppress("UNCHECKED_CAST")
          (HashMap<String?, String?>(loggingContextSize).also {
            // Kotlin evaluates the key argument before the value, so each pass reads a key and
            // then its value, as they were written.
            repeat(loggingContextSize) { _ ->
              it[parcel.readString()] = parcel.readString()
            }
          } as HashMap<String, String>)
        } else null,
        choices = if (parcel.readInt() != 0) {
          val choicesSize = parcel.readInt()
          ArrayList<Choice>(choicesSize).also {
            repeat(choicesSize) { _ ->
              it.add(Choice.CREATOR.createFromParcel(parcel))
            }
          }
        } else null,
        recommendedChoices = if (parcel.readInt() != 0) {
          val recoChoicesSize = parcel.readInt()
          ArrayList<RecommendedChoice>(recoChoicesSize).also {
            repeat(recoChoicesSize) { _ ->
              it.add(RecommendedChoice.CREATOR.createFromParcel(parcel))
            }
          }
        } else null,
        recommendationStyle = if (parcel.readInt() != 0) RecommendedStyle.CREATOR.createFromParcel(parcel) else null
      )
    }

    /**
     * Used by the framework when an array of these is unparcelled.
     */
    override fun newArray(size: Int): Array<ModalNotification?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ModalNotification> = Creator()
    const val ONBOARDING = "onboarding"
    const val GUESTPASS = "guestPass"
    const val GUESTPASS_PROGRAMS = "guestPassProgramStart"
    const val GUESTPASS_FIVESTAR = "guestPassFiveStar"
    const val GROUP_CHALLENGES_ASSIGNMENT = "challengeTeamAssignment"
    const val VIEW_TYPE_STACKED = "stacked"
    const val VIEW_TYPE_NEW_FEATURE = "newFeature"
    const val VIEW_TYPE_SEGMENTATION_MODAL = "segmentationChoiceModal"
    const val VIEW_TYPE_SEGMENTATION_FULL_BLEED = "segmentationChoiceFullBleed"
    const val VIEW_TYPE_NEW_CHOICE_LIST = "choiceList"
  }
}
