/*
 * Binds the favorites fragment layout, rooted at a FrameLayout, to its RecyclerView of favorite
 * classes and a Lottie progress animation. inflate builds the tree from fragment_favorites and
 * passes the root to bind. bind finds both children by id, or throws a NullPointerException naming
 * the first one missing.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView favoriteClassesRecycler;

  @NonNull
  public final LottieAnimationView progress;

  private FragmentFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView favoriteClassesRecycler, @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.favoriteClassesRecycler = favoriteClassesRecycler;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout params during inflation; when attachToParent is true it must be
   * non-null and receives the root through addView.
   */
  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout root of this layout, as the constructor call casts it.
   */
  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The recycler is checked before progress, so if both are missing, only the recycler's id is
      // reported.
      id = R.id.favorite_classes_recycler;
      RecyclerView favoriteClassesRecycler = rootView.findViewById(id);
      if (favoriteClassesRecycler == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentFavoritesBinding((FrameLayout) rootView, favoriteClassesRecycler,
          progress);
    }
    // The name of the last id tried is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
