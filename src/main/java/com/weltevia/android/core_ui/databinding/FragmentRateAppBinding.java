/*
 * Binds the rate-app fragment layout, whose root must be a LinearLayout, to typed references for
 * its two text views and its button. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * child once and stores it in a final field, so a constructed binding never holds a null view.
 */
package com.weltevia.android.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.core_ui.R;

public final class FragmentRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rateNo;

  @NonNull
  public final AppCompatTextView rateNoLater;

  @NonNull
  public final Button rateYes;

  private FragmentRateAppBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView rateNo,
      @NonNull AppCompatTextView rateNoLater, @NonNull Button rateYes) {
    this.rootView = rootView;
    this.rateNo = rateNo;
    this.rateNoLater = rateNoLater;
    this.rateYes = rateYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching happens below. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last resource id tried, so when a lookup returns null the break leaves the
    // block and the exception names that first missing view. rate_no is checked before
    // rate_no_later and rate_yes.
    missingId: {
      id = R.id.rate_no;
      AppCompatTextView rateNo = rootView.findViewById(id);
      if (rateNo == null) {
        break missingId;
      }

      id = R.id.rate_no_later;
      AppCompatTextView rateNoLater = rootView.findViewById(id);
      if (rateNoLater == null) {
        break missingId;
      }

      id = R.id.rate_yes;
      Button rateYes = rootView.findViewById(id);
      if (rateYes == null) {
        break missingId;
      }

      // This line runs only once all three views are found. The LinearLayout cast throws
      // ClassCastException if the root is some other type.
      return new FragmentRateAppBinding((LinearLayout) rootView, rateNo, rateNoLater, rateYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
