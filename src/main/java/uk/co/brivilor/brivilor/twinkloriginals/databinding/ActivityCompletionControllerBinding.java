/*
 * Ties the views of the activity_completion_controller layout to typed final fields, so callers
 * need no manual view lookups. inflate builds the view tree and hands it to bind. bind looks up
 * fourteen child views by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming that id. When all are present it returns one immutable holder whose
 * getRoot gives the layout's root ConstraintLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ActivityCompletionControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final MaterialCardView contentContainer;

  @NonNull
  public final MaterialTextView gainMoreAwardsLabel;

  @NonNull
  public final MaterialTextView headerLabel;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final MaterialButton libraryButton;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ShapeableImageView medalImageView;

  @NonNull
  public final MaterialButton playAgainButton;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final LinearLayout rewardsContainer;

  @NonNull
  public final MaterialTextView subtitleLabel;

  @NonNull
  public final MaterialTextView titleLabel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * and cast the root to ConstraintLayout.
   */
  private ActivityCompletionControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull LinearLayout buttonsContainer,
      @NonNull MaterialCardView contentContainer, @NonNull MaterialTextView gainMoreAwardsLabel,
      @NonNull MaterialTextView headerLabel, @NonNull KonfettiView konfettiView,
      @NonNull MaterialButton libraryButton, @NonNull LinearLayout mainContainer,
      @NonNull ShapeableImageView medalImageView, @NonNull MaterialButton playAgainButton,
      @NonNull ShapeableImageView profileImageView, @NonNull LinearLayout rewardsContainer,
      @NonNull MaterialTextView subtitleLabel, @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonsContainer = buttonsContainer;
    this.contentContainer = contentContainer;
    this.gainMoreAwardsLabel = gainMoreAwardsLabel;
    this.headerLabel = headerLabel;
    this.konfettiView = konfettiView;
    this.libraryButton = libraryButton;
    this.mainContainer = mainContainer;
    this.medalImageView = medalImageView;
    this.playAgainButton = playAgainButton;
    this.profileImageView = profileImageView;
    this.rewardsContainer = rewardsContainer;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletionControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletionControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can build layout params for
    // the root from it without adding it yet; the adding happens separately below.
    View root = inflater.inflate(R.layout.activity_completion_controller, parent, false);
    // A non-null parent is required whenever attachToParent is true; with a null parent this
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletionControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that on break it still holds the failing id. For example, if
    // blurView and buttonsContainer are found but contentContainer is not, id is left at
    // R.id.contentContainer and the error names that resource.
    missingId: {
      id = R.id.blurView;
      // If a view is found but has a type other than the one declared, the assignment throws
      // ClassCastException rather than the missing-id error.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      MaterialCardView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.gainMoreAwardsLabel;
      MaterialTextView gainMoreAwardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (gainMoreAwardsLabel == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      MaterialTextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // Resource ids need not match field names: library_button becomes libraryButton, and the
      // same holds for play_again_button and profile_ImageView below.
      id = R.id.library_button;
      MaterialButton libraryButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryButton == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.medalImageView;
      ShapeableImageView medalImageView = ViewBindings.findChildViewById(rootView, id);
      if (medalImageView == null) {
        break missingId;
      }

      id = R.id.play_again_button;
      MaterialButton playAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (playAgainButton == null) {
        break missingId;
      }

      id = R.id.profile_ImageView;
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.rewardsContainer;
      LinearLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Bound to any other view type, this throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityCompletionControllerBinding((ConstraintLayout) rootView, blurView,
          buttonsContainer, contentContainer, gainMoreAwardsLabel, headerLabel, konfettiView,
          libraryButton, mainContainer, medalImageView, playAgainButton, profileImageView,
          rewardsContainer, subtitleLabel, titleLabel);
    }
    // Converts the numeric id into its full package:type/entry resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
