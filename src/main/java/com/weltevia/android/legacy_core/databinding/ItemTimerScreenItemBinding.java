/*
 * Binds one option card of the timer screen: a FrameLayout root containing two background views, a
 * MaterialCardView at option_row, and text views at deal_percent, period_text, price_label and
 * price_was. bind looks each id up in field order and throws NullPointerException naming the first
 * absent one; priceContainer is not looked up but taken as the root itself. A binding is built
 * through inflate or by passing an already inflated root to bind.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTimerScreenItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * cardBg and cardBgDark are typed as plain View, so any view class at card_bg or card_bg_dark is
   * accepted.
   */
  @NonNull
  public final View cardBg;

  @NonNull
  public final View cardBgDark;

  @NonNull
  public final AppCompatTextView dealPercent;

  @NonNull
  public final MaterialCardView optionRow;

  @NonNull
  public final AppCompatTextView periodText;

  /**
   * priceContainer and getRoot return the same FrameLayout object, so a change made through either
   * one affects the whole item.
   */
  @NonNull
  public final FrameLayout priceContainer;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final AppCompatTextView priceWas;

  private ItemTimerScreenItemBinding(@NonNull FrameLayout rootView, @NonNull View cardBg,
      @NonNull View cardBgDark, @NonNull AppCompatTextView dealPercent,
      @NonNull MaterialCardView optionRow, @NonNull AppCompatTextView periodText,
      @NonNull FrameLayout priceContainer, @NonNull AppCompatTextView priceLabel,
      @NonNull AppCompatTextView priceWas) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardBgDark = cardBgDark;
    this.dealPercent = dealPercent;
    this.optionRow = optionRow;
    this.periodText = periodText;
    this.priceContainer = priceContainer;
    this.priceLabel = priceLabel;
    this.priceWas = priceWas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater; attaching is a separate addView, so bind
    // sees the item root, which must be the FrameLayout that also serves as priceContainer.
    View root = inflater.inflate(R.layout.item_timer_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerScreenItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_bg;
      View cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.card_bg_dark;
      View cardBgDark = rootView.findViewById(id);
      if (cardBgDark == null) {
        break missingId;
      }

      id = R.id.deal_percent;
      AppCompatTextView dealPercent = rootView.findViewById(id);
      if (dealPercent == null) {
        break missingId;
      }

      id = R.id.option_row;
      MaterialCardView optionRow = rootView.findViewById(id);
      if (optionRow == null) {
        break missingId;
      }

      id = R.id.period_text;
      AppCompatTextView periodText = rootView.findViewById(id);
      if (periodText == null) {
        break missingId;
      }

      // No lookup: the root itself is cast and used, so this step cannot break out of the block; a
      // root that is not a FrameLayout throws ClassCastException here, before the remaining
      // lookups run.
      FrameLayout priceContainer = (FrameLayout) rootView;

      // Because the root cast above leaves id untouched, a missing price_label still reports
      // price_label, not period_text.
      id = R.id.price_label;
      AppCompatTextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_was;
      AppCompatTextView priceWas = rootView.findViewById(id);
      if (priceWas == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already stored as priceContainer.
      return new ItemTimerScreenItemBinding((FrameLayout) rootView, cardBg, cardBgDark, dealPercent,
          optionRow, periodText, priceContainer, priceLabel, priceWas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
