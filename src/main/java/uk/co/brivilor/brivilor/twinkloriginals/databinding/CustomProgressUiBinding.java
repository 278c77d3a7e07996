/*
 * Holds typed references to the views of the custom_progress_ui layout. That layout has a root
 * ConstraintLayout, an audio controls container, a LinearLayout buttons container, play/pause and
 * previous image views and a media3 DefaultTimeBar. Callers use an inflate overload, which
 * inflates the layout and passes its root to bind, or they call bind on a view that is already
 * inflated. bind resolves each child by id, then either returns a filled binding or throws naming
 * the first id it could not find.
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

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class CustomProgressUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioControlsContainer;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * This is the same object as rootView. bind casts the root itself into this field instead of
   * searching for it, because the child lookup only looks below the root.
   */
  @NonNull
  public final ConstraintLayout customProgressUiRoot;

  @NonNull
  public final ShapeableImageView exoPlayPause;

  @NonNull
  public final ShapeableImageView exoPrev;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private CustomProgressUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioControlsContainer, @NonNull LinearLayout buttonsContainer,
      @NonNull ConstraintLayout customProgressUiRoot, @NonNull ShapeableImageView exoPlayPause,
      @NonNull ShapeableImageView exoPrev, @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.audioControlsContainer = audioControlsContainer;
    this.buttonsContainer = buttonsContainer;
    this.customProgressUiRoot = customProgressUiRoot;
    this.exoPlayPause = exoPlayPause;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params for the root;
    // attaching is left false here and done by addView when asked.
    View root = inflater.inflate(R.layout.custom_progress_ui, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressUiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this labelled
    // block with id still naming the view that was not found, so when several are absent the first
    // one in this order is reported.
    missingId: {
      id = R.id.audio_controls_container;
      ConstraintLayout audioControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      ConstraintLayout customProgressUiRoot = (ConstraintLayout) rootView;

      id = R.id.exo_play_pause;
      ShapeableImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ShapeableImageView exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      return new CustomProgressUiBinding((ConstraintLayout) rootView, audioControlsContainer,
          buttonsContainer, customProgressUiRoot, exoPlayPause, exoPrev, exoProgress);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // message; for example, if the previous button is absent the text ends in package:id/exo_prev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
