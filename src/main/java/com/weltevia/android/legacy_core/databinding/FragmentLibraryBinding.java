/*
 * Binds the library fragment layout to a typed holder: inflate loads the layout, optionally
 * attaches it, and hands the root to bind, which looks up the one ViewPager child and wraps it
 * together with the FrameLayout root. bind is also the entry point for a view tree inflated
 * elsewhere, and it throws if the child is absent.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.weltevia.android.legacy_core.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager libraryViewpager;

  private FragmentLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager libraryViewpager) {
    this.rootView = rootView;
    this.libraryViewpager = libraryViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; adding happens below only on request, so attachToParent true
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.library_viewpager;
      ViewPager libraryViewpager = rootView.findViewById(id);
      if (libraryViewpager == null) {
        break missingId;
      }

      return new FragmentLibraryBinding((FrameLayout) rootView, libraryViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
