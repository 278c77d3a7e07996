/*
 * Holds typed references to the views of the tool_cell layout: a colour ShapeableImageView and a
 * CardView named for a shadow, under a ConstraintLayout root. Each inflate method hands its new
 * root to bind, which looks up both children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.tool_cell}.
 *
 * @see ViewBinding
 * @see R.layout#tool_cell
 */
public final class ToolCellBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final CardView shadowCardView;

  private ToolCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colourImageView, @NonNull CardView shadowCardView) {
    this.rootView = rootView;
    this.colourImageView = colourImageView;
    this.shadowCardView = shadowCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the inflater returns the cell's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.tool_cell, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolCellBinding bind(@NonNull View rootView) {
    int id;
    // The colour view is checked before the card view, so when both are missing the message names
    // colour_ImageView.
    missingId: {
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.shadow_CardView;
      CardView shadowCardView = ViewBindings.findChildViewById(rootView, id);
      if (shadowCardView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ToolCellBinding((ConstraintLayout) rootView, colourImageView, shadowCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
