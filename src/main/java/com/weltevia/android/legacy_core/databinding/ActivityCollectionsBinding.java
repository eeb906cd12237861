/*
 * Binds the collections screen layout, rooted in a RelativeLayout, to typed fields for an app bar
 * with a toolbar and back image, two text views, a Lottie animation view and a RecyclerView.
 * Whether a caller inflates through either overload or passes an existing root to bind, the result
 * comes from bind. bind resolves all seven children by id and either returns a binding with every
 * field set or throws.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCollectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView emptyFilters;

  @NonNull
  public final AppCompatTextView filterWorkouts;

  /**
   * This field is typed as LottieAnimationView, not ProgressBar, so it is shown and animated
   * through Lottie's API.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCollectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView backToolbar,
      @NonNull AppCompatTextView emptyFilters, @NonNull AppCompatTextView filterWorkouts,
      @NonNull LottieAnimationView progress, @NonNull RecyclerView recycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.emptyFilters = emptyFilters;
    this.filterWorkouts = filterWorkouts;
    this.progress = progress;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent layout parameters and the caller must
    // add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so bind always receives the inflated root itself. A true
    // flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in declaration order from appbar to toolbar. findViewById searches the
    // root and all its descendants, so each id only has to exist somewhere under the root, not as
    // a direct child.
    missingId: {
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

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds. A root of another type
      // therefore throws ClassCastException instead of the missing-view message.
      return new ActivityCollectionsBinding((RelativeLayout) rootView, appbar, backToolbar,
          emptyFilters, filterWorkouts, progress, recycler, toolbar);
    }
    // Reaching this line means the lookup whose id was assigned last returned null. Views declared
    // after it were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
