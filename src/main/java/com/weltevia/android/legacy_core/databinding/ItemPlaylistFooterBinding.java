/*
 * Binds the playlist footer item, whose layout is a single TextView root with no children to look
 * up; both inflate overloads end in bind, which only casts the view.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class ItemPlaylistFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPlaylistFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playlist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistFooterBinding bind(@NonNull View rootView) {
    // A null rootView would survive the cast and produce a binding whose getRoot returns null, so
    // it is rejected here first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new ItemPlaylistFooterBinding((TextView) rootView);
  }
}
