/*
 * Wraps the activity_saved_list layout: a RelativeLayout root and 12 required child views stored
 * as final typed fields. inflate builds the tree and passes its root to bind. bind finds each id
 * in turn and either returns a binding with every field set or throws, naming the first missing
 * id. Views are bound by id only, and the class adds no listeners or state of its own.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySavedListBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; bind casts the bound root to this type before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView emptyBack;

  @NonNull
  public final AppCompatTextView libraryListDelete;

  @NonNull
  public final AppCompatTextView libraryListDeleteCancel;

  @NonNull
  public final FrameLayout libraryListDeleteLayout;

  @NonNull
  public final AppCompatTextView libraryListDeleteName;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, once all twelve lookups have returned non-null views.
   */
  private ActivitySavedListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backToolbar, @NonNull AppCompatTextView emptyBack,
      @NonNull AppCompatTextView libraryListDelete,
      @NonNull AppCompatTextView libraryListDeleteCancel,
      @NonNull FrameLayout libraryListDeleteLayout,
      @NonNull AppCompatTextView libraryListDeleteName, @NonNull LinearLayout listEmpty,
      @NonNull LottieAnimationView progress, @NonNull RecyclerView recycler,
      @NonNull TextView titleToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.emptyBack = emptyBack;
    this.libraryListDelete = libraryListDelete;
    this.libraryListDeleteCancel = libraryListDeleteCancel;
    this.libraryListDeleteLayout = libraryListDeleteLayout;
    this.libraryListDeleteName = libraryListDeleteName;
    this.listEmpty = listEmpty;
    this.progress = progress;
    this.recycler = recycler;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately with addView, because an attaching inflate would return the
    // parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_saved_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both list_empty and recycler
      // are absent the error names list_empty.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = rootView.findViewById(id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.empty_back;
      AppCompatTextView emptyBack = rootView.findViewById(id);
      if (emptyBack == null) {
        break missingId;
      }

      id = R.id.library_list_delete;
      AppCompatTextView libraryListDelete = rootView.findViewById(id);
      if (libraryListDelete == null) {
        break missingId;
      }

      id = R.id.library_list_delete_cancel;
      AppCompatTextView libraryListDeleteCancel = rootView.findViewById(id);
      if (libraryListDeleteCancel == null) {
        break missingId;
      }

      id = R.id.library_list_delete_layout;
      FrameLayout libraryListDeleteLayout = rootView.findViewById(id);
      if (libraryListDeleteLayout == null) {
        break missingId;
      }

      id = R.id.library_list_delete_name;
      AppCompatTextView libraryListDeleteName = rootView.findViewById(id);
      if (libraryListDeleteName == null) {
        break missingId;
      }

      id = R.id.list_empty;
      LinearLayout listEmpty = rootView.findViewById(id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = rootView.findViewById(id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all child views
      // were found.
      return new ActivitySavedListBinding((RelativeLayout) rootView, appbar, backToolbar,
          emptyBack, libraryListDelete, libraryListDeleteCancel, libraryListDeleteLayout,
          libraryListDeleteName, listEmpty, progress, recycler, titleToolbar, toolbar);
    }
    // id still holds the failing constant here; getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception at bind or inflate, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
