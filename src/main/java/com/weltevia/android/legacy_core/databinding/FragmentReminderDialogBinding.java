/*
 * Holds the views of the reminder dialog layout: a LinearLayout root with a text view under
 * connect_no and a button under connect_yes. Both inflate overloads funnel into bind, which must
 * find both children or throws NullPointerException naming the first absent id, so a binding
 * object never holds a null view.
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

public final class FragmentReminderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView connectNo;

  @NonNull
  public final Button connectYes;

  private FragmentReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView connectNo, @NonNull Button connectYes) {
    this.rootView = rootView;
    this.connectNo = connectNo;
    this.connectYes = connectYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when given, only supplies layout
    // params, and the single-argument inflate passes null so the root gets no parent-derived
    // params.
    View root = inflater.inflate(R.layout.fragment_reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.connect_no;
      AppCompatTextView connectNo = rootView.findViewById(id);
      if (connectNo == null) {
        break missingId;
      }

      id = R.id.connect_yes;
      Button connectYes = rootView.findViewById(id);
      if (connectYes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type raises
      // ClassCastException here rather than a missing-view error.
      return new FragmentReminderDialogBinding((LinearLayout) rootView, connectNo, connectYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
