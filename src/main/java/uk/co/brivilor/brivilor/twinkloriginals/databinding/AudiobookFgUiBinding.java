/*
 * Wraps the audiobook_fg_ui layout: rewind, play-pause and fast-forward images, position and
 * duration texts, a DefaultTimeBar and a speed label, grouped under two containers. Both inflate
 * overloads end in bind, which resolves the children in a fixed order and hands them to the
 * private constructor. The root does double duty as the private root and as customProgressUiRoot,
 * so it must be a ConstraintLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AudiobookFgUiBinding implements ViewBinding {
  /**
   * Holds the same object as customProgressUiRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioControlsContainer;

  @NonNull
  public final ConstraintLayout customProgressUiRoot;

  @NonNull
  public final MaterialTextView exoDuration;

  @NonNull
  public final ShapeableImageView exoFfwd;

  @NonNull
  public final ShapeableImageView exoPlayPause;

  @NonNull
  public final MaterialTextView exoPlaybackSpeedCustom;

  @NonNull
  public final MaterialTextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ShapeableImageView exoRew;

  @NonNull
  public final LinearLayout progressLinearLayout;

  /**
   * Private; three ShapeableImageView and three MaterialTextView parameters sit side by side, so
   * their order must match bind's call, which the compiler cannot check for same-typed arguments.
   */
  private AudiobookFgUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioControlsContainer,
      @NonNull ConstraintLayout customProgressUiRoot, @NonNull MaterialTextView exoDuration,
      @NonNull ShapeableImageView exoFfwd, @NonNull ShapeableImageView exoPlayPause,
      @NonNull MaterialTextView exoPlaybackSpeedCustom, @NonNull MaterialTextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ShapeableImageView exoRew,
      @NonNull LinearLayout progressLinearLayout) {
    this.rootView = rootView;
    this.audioControlsContainer = audioControlsContainer;
    this.customProgressUiRoot = customProgressUiRoot;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPlayPause = exoPlayPause;
    this.exoPlaybackSpeedCustom = exoPlaybackSpeedCustom;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.progressLinearLayout = progressLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookFgUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookFgUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand rather than by the inflater so the returned view is the layout
    // root, not parent; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.audiobook_fg_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookFgUiBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Only the first missing id in this order is reported: if exo_ffwd and exo_rew are both
    // absent, the message names exo_ffwd.
    missingId: {
      id = R.id.audio_controls_container;
      ConstraintLayout audioControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlsContainer == null) {
        break missingId;
      }

      // Because this cast sits between the first and second lookups, a root that is not a
      // ConstraintLayout throws ClassCastException here once audio_controls_container is found,
      // before any exo_ lookup runs.
      ConstraintLayout customProgressUiRoot = (ConstraintLayout) rootView;

      id = R.id.exo_duration;
      MaterialTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ShapeableImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ShapeableImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_playback_speed_custom;
      MaterialTextView exoPlaybackSpeedCustom = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaybackSpeedCustom == null) {
        break missingId;
      }

      id = R.id.exo_position;
      MaterialTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The view at this id must be a DefaultTimeBar or a subclass; otherwise the assignment
      // throws ClassCastException, not the missing-view error.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ShapeableImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.progressLinearLayout;
      LinearLayout progressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLinearLayout == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and as customProgressUiRoot, so both fields
      // point to one view.
      return new AudiobookFgUiBinding((ConstraintLayout) rootView, audioControlsContainer,
          customProgressUiRoot, exoDuration, exoFfwd, exoPlayPause, exoPlaybackSpeedCustom,
          exoPosition, exoProgress, exoRew, progressLinearLayout);
    }
    // A missing exo_position, for example, gives the message text followed by a resource name
    // ending in :id/exo_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
