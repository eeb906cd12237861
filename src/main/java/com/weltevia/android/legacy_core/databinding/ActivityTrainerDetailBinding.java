/*
 * Binds the trainer-detail layout, rooted at a CoordinatorLayout, to its app bar and collapsing
 * toolbar, toolbar back icon and title, two AppCompatTextViews and the trainer items RecyclerView.
 * inflate builds the tree from activity_trainer_detail and passes its root to bind. bind resolves
 * all eight children by id before constructing the binding. The first missing child aborts with a
 * NullPointerException carrying that id's resource name.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityTrainerDetailBinding implements ViewBinding {
  /**
   * The CoordinatorLayout passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView emptyFilters;

  @NonNull
  public final AppCompatTextView filterWorkouts;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView trainerItems;

  /**
   * Private, so only bind creates instances, and only after all eight views were found.
   */
  private ActivityTrainerDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView backToolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatTextView emptyFilters,
      @NonNull AppCompatTextView filterWorkouts, @NonNull TextView titleToolbar,
      @NonNull Toolbar toolbar, @NonNull RecyclerView trainerItems) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyFilters = emptyFilters;
    this.filterWorkouts = filterWorkouts;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.trainerItems = trainerItems;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the layout root instead of parent; parent still
   * shapes the layout params, and must be non-null when attachToParent is true because addView is
   * called on it.
   */
  @NonNull
  public static ActivityTrainerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trainer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, the type the constructor call casts to; children are
   * searched within rootView and its descendants only.
   */
  @NonNull
  public static ActivityTrainerDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Order runs appbar, backToolbar, collapsingToolbar, emptyFilters, filterWorkouts,
      // titleToolbar, toolbar, trainerItems; with emptyFilters and toolbar both absent, the error
      // names emptyFilters.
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

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.empty_filters;
      AppCompatTextView emptyFilters = rootView.findViewById(id);
      if (emptyFilters == null) {
        break missingId;
      }

      id = R.id.filter_workouts;
      AppCompatTextView filterWorkouts = rootView.findViewById(id);
      if (filterWorkouts == null) {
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

      id = R.id.trainer_items;
      RecyclerView trainerItems = rootView.findViewById(id);
      if (trainerItems == null) {
        break missingId;
      }

      // Every field is non-null at this point, since each lookup above would otherwise have broken
      // out.
      return new ActivityTrainerDetailBinding((CoordinatorLayout) rootView, appbar, backToolbar,
          collapsingToolbar, emptyFilters, filterWorkouts, titleToolbar, toolbar, trainerItems);
    }
    // getResourceName maps the last id tried to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
