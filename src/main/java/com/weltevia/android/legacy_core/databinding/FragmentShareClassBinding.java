/*
 * Wraps the share-class layout: a LinearLayout root plus a text view at share_no and a button at
 * share_yes. Callers use inflate to build the views or bind for an already inflated tree; both
 * paths end in bind, which checks the children in the order share_no, then share_yes.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class FragmentShareClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView shareNo;

  @NonNull
  public final Button shareYes;

  private FragmentShareClassBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView shareNo, @NonNull Button shareYes) {
    this.rootView = rootView;
    this.shareNo = shareNo;
    this.shareYes = shareYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareClassBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both children are absent, the exception names share_no, because the first failed lookup
      // exits the block before id is reassigned.
      id = R.id.share_no;
      AppCompatTextView shareNo = rootView.findViewById(id);
      if (shareNo == null) {
        break missingId;
      }

      id = R.id.share_yes;
      Button shareYes = rootView.findViewById(id);
      if (shareYes == null) {
        break missingId;
      }

      return new FragmentShareClassBinding((LinearLayout) rootView, shareNo, shareYes);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
