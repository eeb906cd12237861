/*
 * Binds the category header layout, rooted in a ConstraintLayout, to typed fields for a badge and
 * a shimmer view, two background images, a title, image and progress containers, a constraint
 * Group, a progress bar and three progress labels. inflate always routes through bind. bind finds
 * twelve children by id in declaration order and aborts with an exception naming the first one
 * that is absent. The categoryHeader field is not looked up: it is the root itself, so it and
 * getRoot return the same object.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.qhutch.elevationimageview.ElevationImageView;

public final class ActivityCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElevationImageView badge;

  @NonNull
  public final AppCompatImageView bgGradient;

  @NonNull
  public final AppCompatImageView bgImg;

  @NonNull
  public final ConstraintLayout categoryHeader;

  @NonNull
  public final AppCompatTextView collapsingToolbarTitle;

  @NonNull
  public final ConstraintLayout headerImgContainer;

  @NonNull
  public final ConstraintLayout headerProgressCard;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies visibility and elevation changes to
   * the views it references.
   */
  @NonNull
  public final Group headerProgressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressLeft;

  @NonNull
  public final AppCompatTextView progressRight;

  @NonNull
  public final TextView progressTitle;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library, resolved separately from badge. bind
   * fails if it is absent.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewBadge;

  private ActivityCategoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElevationImageView badge, @NonNull AppCompatImageView bgGradient,
      @NonNull AppCompatImageView bgImg, @NonNull ConstraintLayout categoryHeader,
      @NonNull AppCompatTextView collapsingToolbarTitle,
      @NonNull ConstraintLayout headerImgContainer,
      @NonNull ConstraintLayout headerProgressCard, @NonNull Group headerProgressContainer,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressLeft,
      @NonNull AppCompatTextView progressRight, @NonNull TextView progressTitle,
      @NonNull ShimmerFrameLayout shimmerViewBadge) {
    this.rootView = rootView;
    this.badge = badge;
    this.bgGradient = bgGradient;
    this.bgImg = bgImg;
    this.categoryHeader = categoryHeader;
    this.collapsingToolbarTitle = collapsingToolbarTitle;
    this.headerImgContainer = headerImgContainer;
    this.headerProgressCard = headerProgressCard;
    this.headerProgressContainer = headerProgressContainer;
    this.progressBar = progressBar;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTitle = progressTitle;
    this.shimmerViewBadge = shimmerViewBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the parent's layout
    // parameters while letting bind run on the same root in both cases. A true flag with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.activity_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so the code after the block can name the view that was
    // missing. The order here, from badge through shimmer_view_badge, decides which name is
    // reported when several views are absent.
    missingId: {
      id = R.id.badge;
      ElevationImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bg_gradient;
      AppCompatImageView bgGradient = rootView.findViewById(id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bg_img;
      AppCompatImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      // There is no findViewById here because the root is reused. id still holds R.id.bg_img,
      // which has no effect because nothing breaks before the next assignment. A root that is not
      // a ConstraintLayout throws ClassCastException at this point, after the first three lookups.
      ConstraintLayout categoryHeader = (ConstraintLayout) rootView;

      id = R.id.collapsing_toolbar_title;
      AppCompatTextView collapsingToolbarTitle = rootView.findViewById(id);
      if (collapsingToolbarTitle == null) {
        break missingId;
      }

      id = R.id.header_img_container;
      ConstraintLayout headerImgContainer = rootView.findViewById(id);
      if (headerImgContainer == null) {
        break missingId;
      }

      id = R.id.header_progress_card;
      ConstraintLayout headerProgressCard = rootView.findViewById(id);
      if (headerProgressCard == null) {
        break missingId;
      }

      id = R.id.header_progress_container;
      Group headerProgressContainer = rootView.findViewById(id);
      if (headerProgressContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_left;
      AppCompatTextView progressLeft = rootView.findViewById(id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_right;
      AppCompatTextView progressRight = rootView.findViewById(id);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = rootView.findViewById(id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_view_badge;
      ShimmerFrameLayout shimmerViewBadge = rootView.findViewById(id);
      if (shimmerViewBadge == null) {
        break missingId;
      }

      return new ActivityCategoryHeaderBinding((ConstraintLayout) rootView, badge, bgGradient,
          bgImg, categoryHeader, collapsingToolbarTitle, headerImgContainer, headerProgressCard,
          headerProgressContainer, progressBar, progressLeft, progressRight, progressTitle,
          shimmerViewBadge);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception raised is a NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
