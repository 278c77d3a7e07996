/*
 * Wraps the audiobook_controller layout, exposing its close button, cover image, title, player
 * controls and playback-speed list as typed fields. Both inflate overloads build the tree and
 * delegate to bind, which resolves each child by id in a fixed order and passes them to the
 * private constructor. The root is kept only as the private field returned by getRoot, and it must
 * be a ConstraintLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AudiobookControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView closeButton;

  @NonNull
  public final ShapeableImageView mediaCover;

  @NonNull
  public final MaterialTextView mediaTitle;

  @NonNull
  public final PlayerControlView playerView;

  @NonNull
  public final LinearLayout speedLinearLayout;

  @NonNull
  public final RecyclerView speedRecyclerView;

  @NonNull
  public final MaterialTextView speedTitle;

  @NonNull
  public final MaterialTextView textViewToolbar;

  /**
   * Private, so only bind builds instances. closeButton and mediaCover share a type, as do
   * mediaTitle, speedTitle and textViewToolbar, so reordering those arguments in bind's call would
   * still compile yet wire views to the wrong fields.
   */
  private AudiobookControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView closeButton, @NonNull ShapeableImageView mediaCover,
      @NonNull MaterialTextView mediaTitle, @NonNull PlayerControlView playerView,
      @NonNull LinearLayout speedLinearLayout, @NonNull RecyclerView speedRecyclerView,
      @NonNull MaterialTextView speedTitle, @NonNull MaterialTextView textViewToolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mediaCover = mediaCover;
    this.mediaTitle = mediaTitle;
    this.playerView = playerView;
    this.speedLinearLayout = speedLinearLayout;
    this.speedRecyclerView = speedRecyclerView;
    this.speedTitle = speedTitle;
    this.textViewToolbar = textViewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have nothing to build layout
    // params from, and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the layout root, so
    // attaching is done by hand below and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.audiobook_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookControllerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // closeButton is checked first and textView_Toolbar last; if media_cover and speed_title are
    // both absent, the error names media_cover, because the break happens at the first failure.
    missingId: {
      id = R.id.closeButton;
      ShapeableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.media_cover;
      ShapeableImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      id = R.id.media_title;
      MaterialTextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      // As with every lookup here, a view with this id whose class is not PlayerControlView fails
      // with ClassCastException rather than the missing-view error.
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.speedLinearLayout;
      LinearLayout speedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLinearLayout == null) {
        break missingId;
      }

      id = R.id.speedRecyclerView;
      RecyclerView speedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (speedRecyclerView == null) {
        break missingId;
      }

      id = R.id.speed_title;
      MaterialTextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      // Field names follow the id with underscores dropped and the next letter capitalised, so
      // textView_Toolbar becomes textViewToolbar and media_cover becomes mediaCover.
      id = R.id.textView_Toolbar;
      MaterialTextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      // This cast is the only check on the root's type and runs only after all eight lookups
      // succeed, so a wrong root type surfaces as ClassCastException.
      return new AudiobookControllerBinding((ConstraintLayout) rootView, closeButton, mediaCover,
          mediaTitle, playerView, speedLinearLayout, speedRecyclerView, speedTitle, textViewToolbar);
    }
    // A missing speedRecyclerView, for example, gives the message text followed by a resource name
    // ending in :id/speedRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
