/*
 * Wraps the avatar_age_cell layout, a ConstraintLayout holding an age text and a colour image.
 * bind finds the two children by id and passes them, together with the root given a second time as
 * rootLayoutAgeCell, to the private constructor; the root must be a ConstraintLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AvatarAgeCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView ageTextView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final ConstraintLayout rootLayoutAgeCell;

  /**
   * Private; rootView and rootLayoutAgeCell always refer to the same view, since bind passes the
   * same cast object for both.
   */
  private AvatarAgeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView ageTextView, @NonNull ShapeableImageView colourImageView,
      @NonNull ConstraintLayout rootLayoutAgeCell) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.colourImageView = colourImageView;
    this.rootLayoutAgeCell = rootLayoutAgeCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarAgeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarAgeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand so the returned view is the cell root rather than parent.
    View root = inflater.inflate(R.layout.avatar_age_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarAgeCellBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // age_TextView is checked before colour_ImageView, so when both are absent only age_TextView
    // is named.
    missingId: {
      id = R.id.age_TextView;
      MaterialTextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      ConstraintLayout rootLayoutAgeCell = (ConstraintLayout) rootView;

      return new AvatarAgeCellBinding((ConstraintLayout) rootView, ageTextView, colourImageView,
          rootLayoutAgeCell);
    }
    // When only colour_ImageView is missing, the message ends in a resource name ending in
    // :id/colour_ImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
