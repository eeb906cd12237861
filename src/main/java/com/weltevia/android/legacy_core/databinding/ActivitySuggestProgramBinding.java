/*
 * Binds the suggested-program layout, whose root is a NestedScrollView, to seven typed child
 * views. These are a circle indicator, a RecyclerView pager, a Lottie progress animation, a
 * ConstraintLayout container and three text views. inflate builds the tree from
 * activity_suggest_program and hands its root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first one absent. The finished binding holds direct references,
 * so later access needs no further lookups.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;

import me.relex.circleindicator.CircleIndicator2;

public final class ActivitySuggestProgramBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CircleIndicator2 indicator;

  @NonNull
  public final ConstraintLayout mainSignUpContainer;

  @NonNull
  public final AppCompatTextView noContinue;

  @NonNull
  public final RecyclerView pager;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ActivitySuggestProgramBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleIndicator2 indicator, @NonNull ConstraintLayout mainSignUpContainer,
      @NonNull AppCompatTextView noContinue, @NonNull RecyclerView pager,
      @NonNull LottieAnimationView progress, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.mainSignUpContainer = mainSignUpContainer;
    this.noContinue = noContinue;
    this.pager = pager;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get matching layout params; attachToRoot stays false so the
   * returned view is the layout root, and a true attachToParent then requires a non-null parent
   * for addView.
   */
  @NonNull
  public static ActivitySuggestProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_suggest_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since the constructor call casts it to NestedScrollView
   * and the lookups search only within it.
   */
  @NonNull
  public static ActivitySuggestProgramBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Checks run from indicator to title, and id keeps the last one tried, so when several views
      // are absent the message names the earliest in this order.
      id = R.id.indicator;
      CircleIndicator2 indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.main_sign_up_container;
      ConstraintLayout mainSignUpContainer = rootView.findViewById(id);
      if (mainSignUpContainer == null) {
        break missingId;
      }

      id = R.id.no_continue;
      AppCompatTextView noContinue = rootView.findViewById(id);
      if (noContinue == null) {
        break missingId;
      }

      id = R.id.pager;
      RecyclerView pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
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

      // All seven lookups succeeded here, so the binding never holds a null view.
      return new ActivitySuggestProgramBinding((NestedScrollView) rootView, indicator,
          mainSignUpContainer, noContinue, pager, progress, subtitle, title);
    }
    // The full resource name, rather than the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
