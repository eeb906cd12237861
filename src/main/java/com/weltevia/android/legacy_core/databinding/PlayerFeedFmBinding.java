/*
 * Gives typed access to the views of the player_feed_fm layout: artist and song TextViews, skip,
 * changeVolume and feedChoseMusic ImageViews, two container layouts, and a volume AppCompatSeekBar
 * with volumeDown and volumeUp ImageViews. Instances come only from bind, which is either called
 * directly on an existing tree or reached through inflate after the layout is built. bind checks
 * ten child IDs in a fixed order and returns an instance only if every one resolves, so callers
 * can use each public field without a null check.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

public final class PlayerFeedFmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView changeVolume;

  @NonNull
  public final ImageView feedChoseMusic;

  /**
   * This field is typed as LinearLayout, and the findViewById result in bind is cast to that type
   * on assignment. The view with this ID in the layout must therefore be a LinearLayout, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutFeedFm;

  @NonNull
  public final ConstraintLayout layoutFeedVolume;

  @NonNull
  public final ImageView skip;

  @NonNull
  public final TextView song;

  /**
   * The seek bar is typed as the AppCompat subclass, so the layout must declare that class, or a
   * subclass of it, for this ID.
   */
  @NonNull
  public final AppCompatSeekBar volume;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final ImageView volumeUp;

  private PlayerFeedFmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView artist,
      @NonNull ImageView changeVolume, @NonNull ImageView feedChoseMusic,
      @NonNull LinearLayout layoutFeedFm, @NonNull ConstraintLayout layoutFeedVolume,
      @NonNull ImageView skip, @NonNull TextView song, @NonNull AppCompatSeekBar volume,
      @NonNull ImageView volumeDown, @NonNull ImageView volumeUp) {
    this.rootView = rootView;
    this.artist = artist;
    this.changeVolume = changeVolume;
    this.feedChoseMusic = feedChoseMusic;
    this.layoutFeedFm = layoutFeedFm;
    this.layoutFeedVolume = layoutFeedVolume;
    this.skip = skip;
    this.song = song;
    this.volume = volume;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFeedFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params generated from a parent and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFeedFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_feed_fm, parent, false);
    // The root is added only after it has been inflated detached. If attachToParent is true and
    // parent is null, this call throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFeedFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first ID whose view is absent breaks out with id still
    // set to it. For example, if artist through skip all resolve but song is missing, the
    // exception names the song ID, and volume is never searched.
    missingId: {
      id = R.id.artist;
      TextView artist = rootView.findViewById(id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.change_volume;
      ImageView changeVolume = rootView.findViewById(id);
      if (changeVolume == null) {
        break missingId;
      }

      id = R.id.feed_chose_music;
      ImageView feedChoseMusic = rootView.findViewById(id);
      if (feedChoseMusic == null) {
        break missingId;
      }

      id = R.id.layout_feed_fm;
      LinearLayout layoutFeedFm = rootView.findViewById(id);
      if (layoutFeedFm == null) {
        break missingId;
      }

      id = R.id.layout_feed_volume;
      ConstraintLayout layoutFeedVolume = rootView.findViewById(id);
      if (layoutFeedVolume == null) {
        break missingId;
      }

      id = R.id.skip;
      ImageView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.song;
      TextView song = rootView.findViewById(id);
      if (song == null) {
        break missingId;
      }

      id = R.id.volume;
      AppCompatSeekBar volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_down;
      ImageView volumeDown = rootView.findViewById(id);
      if (volumeDown == null) {
        break missingId;
      }

      id = R.id.volume_up;
      ImageView volumeUp = rootView.findViewById(id);
      if (volumeUp == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new PlayerFeedFmBinding((ConstraintLayout) rootView, artist, changeVolume,
          feedChoseMusic, layoutFeedFm, layoutFeedVolume, skip, song, volume, volumeDown, volumeUp);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception text
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
