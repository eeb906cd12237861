/*
 * Binds a suggested-program item: a CardView root holding a ConstraintLayout at bg, two ImageViews
 * and four text views. inflate(inflater) builds the item with no parent, while the three-argument
 * form lets a container supply layout params; both hand the root to bind, which resolves the seven
 * ids in field order. A binding exists only when every one of them is found; otherwise bind throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class ItemSuggestProgramBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * bg is a child ConstraintLayout, a different object from the CardView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final TextView joinProgram;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemSuggestProgramBinding(@NonNull CardView rootView, @NonNull ConstraintLayout bg,
      @NonNull TextView desc, @NonNull ImageView image, @NonNull ImageView imageBg,
      @NonNull TextView joinProgram, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.desc = desc;
    this.image = image;
    this.imageBg = imageBg;
    this.joinProgram = joinProgram;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent right away and needs a non-null parent; with
    // false the caller decides when and where the view is added, and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_suggest_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestProgramBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With image present but image_bg missing, the block exits at the fourth lookup and the
    // message names image_bg, even if later ids are also missing.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.join_program;
      TextView joinProgram = rootView.findViewById(id);
      if (joinProgram == null) {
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

      // The cast requires the layout's root to be a CardView or a subclass of it.
      return new ItemSuggestProgramBinding((CardView) rootView, bg, desc, image, imageBg,
          joinProgram, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
