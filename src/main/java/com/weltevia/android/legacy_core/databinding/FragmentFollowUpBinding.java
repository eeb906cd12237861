/*
 * Binds the follow-up fragment layout, rooted at a ConstraintLayout, to eight AppCompatTextViews,
 * a Space, a plain background View and the root itself. inflate builds the tree from
 * fragment_follow_up and hands its root to bind. bind looks up ten children by id and treats the
 * root as the eleventh field. The first child not found aborts with a NullPointerException naming
 * its id.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class FragmentFollowUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView followUpCategory;

  @NonNull
  public final AppCompatTextView followUpClass;

  @NonNull
  public final AppCompatTextView followUpMessage;

  @NonNull
  public final AppCompatTextView followUpNo;

  @NonNull
  public final AppCompatTextView followUpSubtitle;

  @NonNull
  public final AppCompatTextView followUpTitle;

  @NonNull
  public final AppCompatTextView followUpType;

  @NonNull
  public final AppCompatTextView followUpYes;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind fills it from the root
   * rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final Space space;

  /**
   * Typed as a plain View, so the element with this id may be of any view class.
   */
  @NonNull
  public final View workoutCardBackground;

  /**
   * Private, so only bind constructs it; rootView and linearLayout2 receive the same object.
   */
  private FragmentFollowUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView followUpCategory, @NonNull AppCompatTextView followUpClass,
      @NonNull AppCompatTextView followUpMessage, @NonNull AppCompatTextView followUpNo,
      @NonNull AppCompatTextView followUpSubtitle, @NonNull AppCompatTextView followUpTitle,
      @NonNull AppCompatTextView followUpType, @NonNull AppCompatTextView followUpYes,
      @NonNull ConstraintLayout linearLayout2, @NonNull Space space,
      @NonNull View workoutCardBackground) {
    this.rootView = rootView;
    this.followUpCategory = followUpCategory;
    this.followUpClass = followUpClass;
    this.followUpMessage = followUpMessage;
    this.followUpNo = followUpNo;
    this.followUpSubtitle = followUpSubtitle;
    this.followUpTitle = followUpTitle;
    this.followUpType = followUpType;
    this.followUpYes = followUpYes;
    this.linearLayout2 = linearLayout2;
    this.space = space;
    this.workoutCardBackground = workoutCardBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only, and must be non-null when attachToParent is true since
   * the root is then added to it with addView.
   */
  @NonNull
  public static FragmentFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; a root of another type fails the casts
   * with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentFollowUpBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run in field-name order and id keeps the latest, so if followUpNo and followUpYes
      // are both absent, the message names followUpNo.
      id = R.id.follow_up_category;
      AppCompatTextView followUpCategory = rootView.findViewById(id);
      if (followUpCategory == null) {
        break missingId;
      }

      id = R.id.follow_up_class;
      AppCompatTextView followUpClass = rootView.findViewById(id);
      if (followUpClass == null) {
        break missingId;
      }

      id = R.id.follow_up_message;
      AppCompatTextView followUpMessage = rootView.findViewById(id);
      if (followUpMessage == null) {
        break missingId;
      }

      id = R.id.follow_up_no;
      AppCompatTextView followUpNo = rootView.findViewById(id);
      if (followUpNo == null) {
        break missingId;
      }

      id = R.id.follow_up_subtitle;
      AppCompatTextView followUpSubtitle = rootView.findViewById(id);
      if (followUpSubtitle == null) {
        break missingId;
      }

      id = R.id.follow_up_title;
      AppCompatTextView followUpTitle = rootView.findViewById(id);
      if (followUpTitle == null) {
        break missingId;
      }

      id = R.id.follow_up_type;
      AppCompatTextView followUpType = rootView.findViewById(id);
      if (followUpType == null) {
        break missingId;
      }

      id = R.id.follow_up_yes;
      AppCompatTextView followUpYes = rootView.findViewById(id);
      if (followUpYes == null) {
        break missingId;
      }

      // No id is set for this field: it is the root cast directly, so it can never be the id named
      // in the missing-view message.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      // After the cast above, id still holds follow_up_yes until this assignment, so the lookups
      // that follow report their own ids.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.workout_card_background;
      // findViewById with a View target accepts whatever view carries this id, so only its absence
      // fails here.
      View workoutCardBackground = rootView.findViewById(id);
      if (workoutCardBackground == null) {
        break missingId;
      }

      // Reached once all ten lookups succeed, with rootView passed twice: as the root and as
      // linearLayout2.
      return new FragmentFollowUpBinding((ConstraintLayout) rootView, followUpCategory,
          followUpClass, followUpMessage, followUpNo, followUpSubtitle, followUpTitle, followUpType,
          followUpYes, linearLayout2, space, workoutCardBackground);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
