/*
 * Wraps the view tree of the activity_quickfind layout: a ConstraintLayout root plus 14 required
 * child views held as final typed fields. The inflate overloads build the tree and hand its root
 * to bind. bind looks up each id in a fixed order and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityQuickfindBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; getRoot returns it with that narrower
   * type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView applyButton;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView buttonEdit;

  @NonNull
  public final ConstraintLayout floatingBar;

  @NonNull
  public final AppCompatImageView iconEmpty;

  @NonNull
  public final AppCompatImageView iconMagnifier;

  @NonNull
  public final ConstraintLayout layoutEmptyResult;

  /**
   * The progress field is a LottieAnimationView, so a view at this id of an unrelated class fails
   * in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textEmptyMessage;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this private constructor, after confirming each argument is non-null; it
   * stores the references without further checks.
   */
  private ActivityQuickfindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatTextView applyButton,
      @NonNull ImageView backToolbar, @NonNull AppCompatTextView buttonEdit,
      @NonNull ConstraintLayout floatingBar, @NonNull AppCompatImageView iconEmpty,
      @NonNull AppCompatImageView iconMagnifier, @NonNull ConstraintLayout layoutEmptyResult,
      @NonNull LottieAnimationView progress, @NonNull RelativeLayout progressLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textEmptyMessage,
      @NonNull TextView titleToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.applyButton = applyButton;
    this.backToolbar = backToolbar;
    this.buttonEdit = buttonEdit;
    this.floatingBar = floatingBar;
    this.iconEmpty = iconEmpty;
    this.iconMagnifier = iconMagnifier;
    this.layoutEmptyResult = layoutEmptyResult;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.textEmptyMessage = textEmptyMessage;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickfindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickfindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because an attaching inflate returns the parent and bind
    // would then search and cast the wrong view. The parent is still passed so the root gets
    // layout params from it.
    View root = inflater.inflate(R.layout.activity_quickfind, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickfindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Ids are checked in this order and the first failure skips the rest, so with both
      // icon_empty and toolbar absent only icon_empty is reported.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatTextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = rootView.findViewById(id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.button_edit;
      AppCompatTextView buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.floating_bar;
      ConstraintLayout floatingBar = rootView.findViewById(id);
      if (floatingBar == null) {
        break missingId;
      }

      id = R.id.icon_empty;
      AppCompatImageView iconEmpty = rootView.findViewById(id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.icon_magnifier;
      AppCompatImageView iconMagnifier = rootView.findViewById(id);
      if (iconMagnifier == null) {
        break missingId;
      }

      id = R.id.layout_empty_result;
      ConstraintLayout layoutEmptyResult = rootView.findViewById(id);
      if (layoutEmptyResult == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty_message;
      AppCompatTextView textEmptyMessage = rootView.findViewById(id);
      if (textEmptyMessage == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = rootView.findViewById(id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // If every lookup succeeds but the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      return new ActivityQuickfindBinding((ConstraintLayout) rootView, appbar, applyButton,
          backToolbar, buttonEdit, floatingBar, iconEmpty, iconMagnifier, layoutEmptyResult,
          progress, progressLayout, recyclerView, textEmptyMessage, titleToolbar, toolbar);
    }
    // id still holds the constant whose lookup failed, so the message names that view's resource
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
