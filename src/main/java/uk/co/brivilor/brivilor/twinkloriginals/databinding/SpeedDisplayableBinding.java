/*
 * Holds typed references to the views of the speed_displayable layout: a colour ShapeableImageView
 * and a MaterialTextView for the speed, under a ConstraintLayout root that is also exposed as
 * rootLayoutSpeedCell. Either inflate method hands the new root to bind, which finds both children
 * by id and throws a NullPointerException naming the first one missing.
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

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.speed_displayable}.
 *
 * @see ViewBinding
 * @see R.layout#speed_displayable
 */
public final class SpeedDisplayableBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayoutSpeedCell.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final ConstraintLayout rootLayoutSpeedCell;

  @NonNull
  public final MaterialTextView speedTextView;

  private SpeedDisplayableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colourImageView,
      @NonNull ConstraintLayout rootLayoutSpeedCell, @NonNull MaterialTextView speedTextView) {
    this.rootView = rootView;
    this.colourImageView = colourImageView;
    this.rootLayoutSpeedCell = rootLayoutSpeedCell;
    this.speedTextView = speedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedDisplayableBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the root for the caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedDisplayableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so the value returned here is the new root and
    // not the parent.
    View root = inflater.inflate(R.layout.speed_displayable, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedDisplayableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      // The cast sits between the two lookups; if the root is not a ConstraintLayout it throws
      // ClassCastException straight away, before speed_TextView is looked up, and the missing-view
      // message is not built.
      ConstraintLayout rootLayoutSpeedCell = (ConstraintLayout) rootView;

      id = R.id.speed_TextView;
      MaterialTextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      return new SpeedDisplayableBinding((ConstraintLayout) rootView, colourImageView,
          rootLayoutSpeedCell, speedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
