/*
 * Binds the player_third_party_playlist layout, a ConstraintLayout root with a changeVolumeHelp
 * ImageView and a playlists RecyclerView, to typed fields. inflate builds the tree and passes it
 * to bind, and bind can also wrap a tree inflated elsewhere. An instance exists only after both
 * child lookups succeed; otherwise bind throws a NullPointerException naming the missing ID.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class PlayerThirdPartyPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeVolumeHelp;

  @NonNull
  public final RecyclerView playlists;

  private PlayerThirdPartyPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeVolumeHelp, @NonNull RecyclerView playlists) {
    this.rootView = rootView;
    this.changeVolumeHelp = changeVolumeHelp;
    this.playlists = playlists;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The addView below then attaches it only on request, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.player_third_party_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two lookups run in order. If changeVolumeHelp is missing, playlists is never searched,
    // so only the first absent ID is reported.
    missingId: {
      id = R.id.change_volume_help;
      ImageView changeVolumeHelp = rootView.findViewById(id);
      if (changeVolumeHelp == null) {
        break missingId;
      }

      id = R.id.playlists;
      RecyclerView playlists = rootView.findViewById(id);
      if (playlists == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a ConstraintLayout; any other
      // type throws ClassCastException.
      return new PlayerThirdPartyPlaylistBinding((ConstraintLayout) rootView, changeVolumeHelp,
          playlists);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
