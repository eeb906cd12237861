/*
 * Binds the featured nutrition item layout, rooted in a CardView, to typed fields for an image, a
 * title, a subtitle, a share text, a plain share-click view and an inner ConstraintLayout. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the six children
 * in a fixed order and fails on the first one it cannot find. The binding keeps no state beyond
 * these final view references.
 */
package com.weltevia.android.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.core_ui.R;

public final class ItemNutritionFeaturedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView nutritionImg;

  @NonNull
  public final TextView nutritionShare;

  /**
   * This field is typed only as View, so callers get the click target without any widget-specific
   * methods.
   */
  @NonNull
  public final View nutritionShareClick;

  @NonNull
  public final AppCompatTextView nutritionSubtitle;

  @NonNull
  public final AppCompatTextView nutritionTitle;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private ItemNutritionFeaturedBinding(@NonNull CardView rootView, @NonNull ImageView nutritionImg,
      @NonNull TextView nutritionShare, @NonNull View nutritionShareClick,
      @NonNull AppCompatTextView nutritionSubtitle, @NonNull AppCompatTextView nutritionTitle,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.nutritionImg = nutritionImg;
    this.nutritionShare = nutritionShare;
    this.nutritionShareClick = nutritionShareClick;
    this.nutritionSubtitle = nutritionSubtitle;
    this.nutritionTitle = nutritionTitle;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the same root reaches bind whether or not it is attached.
    // Passing true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_nutrition_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionFeaturedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from nutrition_img to relativeLayout, and id is overwritten before each one. If,
    // for example, nutrition_subtitle is absent, the first three lookups succeed and the break
    // exits with id equal to R.id.nutrition_subtitle, whose name goes into the exception message.
    missingId: {
      id = R.id.nutrition_img;
      ImageView nutritionImg = rootView.findViewById(id);
      if (nutritionImg == null) {
        break missingId;
      }

      id = R.id.nutrition_share;
      TextView nutritionShare = rootView.findViewById(id);
      if (nutritionShare == null) {
        break missingId;
      }

      id = R.id.nutrition_share_click;
      View nutritionShareClick = rootView.findViewById(id);
      if (nutritionShareClick == null) {
        break missingId;
      }

      id = R.id.nutrition_subtitle;
      AppCompatTextView nutritionSubtitle = rootView.findViewById(id);
      if (nutritionSubtitle == null) {
        break missingId;
      }

      id = R.id.nutrition_title;
      AppCompatTextView nutritionTitle = rootView.findViewById(id);
      if (nutritionTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast to CardView is reached only after all six children are found. A root of another
      // type therefore surfaces as a ClassCastException rather than as the missing-view message.
      return new ItemNutritionFeaturedBinding((CardView) rootView, nutritionImg, nutritionShare,
          nutritionShareClick, nutritionSubtitle, nutritionTitle, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
