/*
 * Binds the subscription transparency layout: a LinearLayout root with fifteen child views, among
 * them three day title and subtitle pairs, two ImageViews, a Lottie animation view, a plain View
 * spacer, and text views under all_plans, cta, disclaimer and footer. inflate creates the tree and
 * passes its root to bind, which resolves all fifteen ids in field order and either returns a
 * binding with every field set or throws NullPointerException naming the first absent id. Callers
 * that already own an inflated tree can call bind directly.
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
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;

public final class FragmentSubTransparencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allPlans;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView cta;

  @NonNull
  public final TextView day1Subtitle;

  @NonNull
  public final TextView day1Title;

  @NonNull
  public final TextView day5Subtitle;

  @NonNull
  public final TextView day5Title;

  @NonNull
  public final TextView day7Subtitle;

  @NonNull
  public final TextView day7Title;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView image;

  /**
   * imageAnimated is a LottieAnimationView from the Lottie library; the element at image_animated
   * must be of that type, or the typed assignment in bind throws ClassCastException before its
   * null check runs.
   */
  @NonNull
  public final LottieAnimationView imageAnimated;

  /**
   * spacer is kept as a plain View, so bind accepts any view class at that id.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView titleTransparency;

  /**
   * Takes the root followed by all fifteen views in the same order bind finds them; swapping two
   * TextView arguments would still compile and bind the wrong views to the fields.
   */
  private FragmentSubTransparencyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allPlans, @NonNull ImageView close, @NonNull TextView cta,
      @NonNull TextView day1Subtitle, @NonNull TextView day1Title, @NonNull TextView day5Subtitle,
      @NonNull TextView day5Title, @NonNull TextView day7Subtitle, @NonNull TextView day7Title,
      @NonNull TextView disclaimer, @NonNull TextView footer, @NonNull ImageView image,
      @NonNull LottieAnimationView imageAnimated, @NonNull View spacer,
      @NonNull TextView titleTransparency) {
    this.rootView = rootView;
    this.allPlans = allPlans;
    this.close = close;
    this.cta = cta;
    this.day1Subtitle = day1Subtitle;
    this.day1Title = day1Title;
    this.day5Subtitle = day5Subtitle;
    this.day5Title = day5Title;
    this.day7Subtitle = day7Subtitle;
    this.day7Title = day7Title;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.image = image;
    this.imageAnimated = imageAnimated;
    this.spacer = spacer;
    this.titleTransparency = titleTransparency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done separately so bind always
    // receives the layout's own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_sub_transparency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTransparencyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Fifteen sequential lookups; id always holds the one last tried, so after a break it is
    // exactly the missing view's id. With day5_title and footer both missing, the message names
    // day5_title.
    missingId: {
      id = R.id.all_plans;
      TextView allPlans = rootView.findViewById(id);
      if (allPlans == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.day1_subtitle;
      TextView day1Subtitle = rootView.findViewById(id);
      if (day1Subtitle == null) {
        break missingId;
      }

      id = R.id.day1_title;
      TextView day1Title = rootView.findViewById(id);
      if (day1Title == null) {
        break missingId;
      }

      id = R.id.day5_subtitle;
      TextView day5Subtitle = rootView.findViewById(id);
      if (day5Subtitle == null) {
        break missingId;
      }

      id = R.id.day5_title;
      TextView day5Title = rootView.findViewById(id);
      if (day5Title == null) {
        break missingId;
      }

      id = R.id.day7_subtitle;
      TextView day7Subtitle = rootView.findViewById(id);
      if (day7Subtitle == null) {
        break missingId;
      }

      id = R.id.day7_title;
      TextView day7Title = rootView.findViewById(id);
      if (day7Title == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_animated;
      LottieAnimationView imageAnimated = rootView.findViewById(id);
      if (imageAnimated == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_transparency;
      TextView titleTransparency = rootView.findViewById(id);
      if (titleTransparency == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; every argument is
      // non-null here because any lookup that returned null left the block.
      return new FragmentSubTransparencyBinding((LinearLayout) rootView, allPlans, close, cta,
          day1Subtitle, day1Title, day5Subtitle, day5Title, day7Subtitle, day7Title, disclaimer,
          footer, image, imageAnimated, spacer, titleTransparency);
    }
    // Reached only through a break, never after the return, so id here is always a view that was
    // looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
