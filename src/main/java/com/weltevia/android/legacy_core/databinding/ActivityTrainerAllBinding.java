/*
 * Binds the list-of-trainers layout, rooted at a LinearLayout, to its app bar, toolbar with back
 * icon and title, and the trainers RecyclerView. inflate creates the tree from
 * activity_trainer_all and passes its root to bind. bind looks each child up by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityTrainerAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView trainersRecycler;

  private ActivityTrainerAllBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backToolbar, @NonNull TextView titleToolbar, @NonNull Toolbar toolbar,
      @NonNull RecyclerView trainersRecycler) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.trainersRecycler = trainersRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainerAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; the root is added to it by hand when attachToParent is
   * true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityTrainerAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trainer_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the layout's own LinearLayout root; any other root type fails the cast in the
   * constructor call with ClassCastException.
   */
  @NonNull
  public static ActivityTrainerAllBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the id that came
      // back null, e.g. toolbar if appbar, backToolbar and titleToolbar were found.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = rootView.findViewById(id);
      if (backToolbar == null) {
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

      id = R.id.trainers_recycler;
      RecyclerView trainersRecycler = rootView.findViewById(id);
      if (trainersRecycler == null) {
        break missingId;
      }

      // Only reached once all five views are found.
      return new ActivityTrainerAllBinding((LinearLayout) rootView, appbar, backToolbar,
          titleToolbar, toolbar, trainersRecycler);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
