/*
 * Collects the ten views of the subscription deeplink layout under a RelativeLayout root,
 * including a KonfettiView from the konfetti library and two ImageViews. inflate builds the layout
 * and defers to bind, which resolves each id in the order of the fields and either returns a fully
 * populated binding or throws NullPointerException naming the first id it could not find. The
 * field conffetti and its R.id share one spelling, so a rename must change both.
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
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class FragmentSubDeeplinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as KonfettiView, so the element at conffetti in the layout must be that class or a
   * subclass; findViewById's generic result is checked only at the assignment in bind, where a
   * mismatch throws ClassCastException.
   */
  @NonNull
  public final KonfettiView conffetti;

  @NonNull
  public final TextView cta;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView imageDp;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView strike;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind creates instances, after every argument has been checked non-null.
   */
  private FragmentSubDeeplinkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull KonfettiView conffetti, @NonNull TextView cta, @NonNull TextView disclaimer,
      @NonNull TextView footer, @NonNull ImageView imageDp, @NonNull TextView price,
      @NonNull TextView strike, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.conffetti = conffetti;
    this.cta = cta;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.imageDp = imageDp;
    this.price = price;
    this.strike = strike;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually means bind always receives the layout's own
    // root, whereas inflating with attach true would return the parent; with attachToParent true a
    // null parent causes NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_sub_deeplink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubDeeplinkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order matters only for the error: with both close and title missing, the message
    // names close, since it is checked first.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.conffetti;
      KonfettiView conffetti = rootView.findViewById(id);
      if (conffetti == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = rootView.findViewById(id);
      if (cta == null) {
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

      id = R.id.image_dp;
      ImageView imageDp = rootView.findViewById(id);
      if (imageDp == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.strike;
      TextView strike = rootView.findViewById(id);
      if (strike == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, otherwise ClassCastException follows even when
      // all ten children were found.
      return new FragmentSubDeeplinkBinding((RelativeLayout) rootView, close, conffetti, cta,
          disclaimer, footer, imageDp, price, strike, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
