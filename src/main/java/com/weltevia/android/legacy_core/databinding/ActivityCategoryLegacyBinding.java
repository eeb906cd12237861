/*
 * Binds the legacy category layout, rooted in a FrameLayout, to typed fields for a title text and
 * two images. bind takes the root itself as categoryHeader, then looks up the three children by id
 * and throws with the name of the first missing id. Both inflate overloads end in bind.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class ActivityCategoryLegacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoryHeader;

  @NonNull
  public final TextView collapsingToolbarTitle;

  @NonNull
  public final ImageView imgBar;

  @NonNull
  public final ImageView imgBarShadow;

  private ActivityCategoryLegacyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryHeader, @NonNull TextView collapsingToolbarTitle,
      @NonNull ImageView imgBar, @NonNull ImageView imgBarShadow) {
    this.rootView = rootView;
    this.categoryHeader = categoryHeader;
    this.collapsingToolbarTitle = collapsingToolbarTitle;
    this.imgBar = imgBar;
    this.imgBarShadow = imgBarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. Passing true with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.activity_category_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryLegacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails with ClassCastException
      // right away. categoryHeader and getRoot therefore return the same FrameLayout.
      FrameLayout categoryHeader = (FrameLayout) rootView;

      id = R.id.collapsing_toolbar_title;
      TextView collapsingToolbarTitle = rootView.findViewById(id);
      if (collapsingToolbarTitle == null) {
        break missingId;
      }

      // Unlike the other ids in this layout, imgBar and imgBarShadow use camel-case resource
      // names, so they must be referenced as R.id.imgBar and R.id.imgBarShadow.
      id = R.id.imgBar;
      ImageView imgBar = rootView.findViewById(id);
      if (imgBar == null) {
        break missingId;
      }

      id = R.id.imgBarShadow;
      ImageView imgBarShadow = rootView.findViewById(id);
      if (imgBarShadow == null) {
        break missingId;
      }

      return new ActivityCategoryLegacyBinding((FrameLayout) rootView, categoryHeader,
          collapsingToolbarTitle, imgBar, imgBarShadow);
    }
    // If collapsing_toolbar_title is absent, id still holds R.id.collapsing_toolbar_title here, so
    // its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
