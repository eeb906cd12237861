/*
 * Binds the views of the all-plans subscription layout to typed fields, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from
 * activity_subscribe_allplans and pass its root to bind. bind finds each of the eighteen required
 * children by id and stores them alongside the LinearLayout root, which getRoot returns. A missing
 * child stops binding with a NullPointerException naming that id, so a binding object exists only
 * when every field is non-null.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class ActivitySubscribeAllplansBinding implements ViewBinding {
  /**
   * Root of the layout, the same object bind received, cast to LinearLayout; kept private and
   * reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout annual;

  @NonNull
  public final TextView annualTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final ImageView bulletIcon1;

  @NonNull
  public final ImageView bulletIcon2;

  @NonNull
  public final ImageView bulletIcon3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView footerDot;

  @NonNull
  public final TextView footerRestorePurchase;

  @NonNull
  public final TextView footerTerms;

  @NonNull
  public final RelativeLayout monthly;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView monthlyTitle;

  @NonNull
  public final TextView titleAllplans;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged.
   */
  private ActivitySubscribeAllplansBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout annual, @NonNull TextView annualTitle, @NonNull ImageView back,
      @NonNull TextView bullet1, @NonNull TextView bullet2, @NonNull TextView bullet3,
      @NonNull ImageView bulletIcon1, @NonNull ImageView bulletIcon2,
      @NonNull ImageView bulletIcon3, @NonNull ImageView close, @NonNull TextView footerDot,
      @NonNull TextView footerRestorePurchase, @NonNull TextView footerTerms,
      @NonNull RelativeLayout monthly, @NonNull TextView monthlyPrice,
      @NonNull TextView monthlyTitle, @NonNull TextView titleAllplans,
      @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.annual = annual;
    this.annualTitle = annualTitle;
    this.back = back;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bulletIcon1 = bulletIcon1;
    this.bulletIcon2 = bulletIcon2;
    this.bulletIcon3 = bulletIcon3;
    this.close = close;
    this.footerDot = footerDot;
    this.footerRestorePurchase = footerRestorePurchase;
    this.footerTerms = footerTerms;
    this.monthly = monthly;
    this.monthlyPrice = monthlyPrice;
    this.monthlyTitle = monthlyTitle;
    this.titleAllplans = titleAllplans;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere; the caller places getRoot into a hierarchy, for example with setContentView.
   */
  @NonNull
  public static ActivitySubscribeAllplansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeAllplansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while still returning the layout's own root rather than the parent, which is the view
    // bind must receive; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_subscribe_allplans, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this same layout: findViewById searches the view and its descendants, and
   * the final cast needs a LinearLayout, so another view either fails a lookup or throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySubscribeAllplansBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run in field-name order and id always holds the latest one, so if both back and
      // close are absent, binding stops at back and only back is named.
      id = R.id.annual;
      RelativeLayout annual = rootView.findViewById(id);
      if (annual == null) {
        break missingId;
      }

      id = R.id.annual_title;
      TextView annualTitle = rootView.findViewById(id);
      if (annualTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      TextView bullet1 = rootView.findViewById(id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      TextView bullet2 = rootView.findViewById(id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      TextView bullet3 = rootView.findViewById(id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_1;
      ImageView bulletIcon1 = rootView.findViewById(id);
      if (bulletIcon1 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_2;
      ImageView bulletIcon2 = rootView.findViewById(id);
      if (bulletIcon2 == null) {
        break missingId;
      }

      id = R.id.bullet_icon_3;
      ImageView bulletIcon3 = rootView.findViewById(id);
      if (bulletIcon3 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer_dot;
      TextView footerDot = rootView.findViewById(id);
      if (footerDot == null) {
        break missingId;
      }

      id = R.id.footer_restore_purchase;
      TextView footerRestorePurchase = rootView.findViewById(id);
      if (footerRestorePurchase == null) {
        break missingId;
      }

      id = R.id.footer_terms;
      TextView footerTerms = rootView.findViewById(id);
      if (footerTerms == null) {
        break missingId;
      }

      id = R.id.monthly;
      RelativeLayout monthly = rootView.findViewById(id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = rootView.findViewById(id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.monthly_title;
      TextView monthlyTitle = rootView.findViewById(id);
      if (monthlyTitle == null) {
        break missingId;
      }

      id = R.id.title_allplans;
      TextView titleAllplans = rootView.findViewById(id);
      if (titleAllplans == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = rootView.findViewById(id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view, so every field of the new binding is
      // non-null.
      return new ActivitySubscribeAllplansBinding((LinearLayout) rootView, annual, annualTitle,
          back, bullet1, bullet2, bullet3, bulletIcon1, bulletIcon2, bulletIcon3, close, footerDot,
          footerRestorePurchase, footerTerms, monthly, monthlyPrice, monthlyTitle, titleAllplans,
          yearlyPrice);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which makes the
    // failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
