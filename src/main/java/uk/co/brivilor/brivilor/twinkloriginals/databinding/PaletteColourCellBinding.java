/*
 * Binds the palette_colour_cell layout: inflate creates the views and passes the root to bind,
 * which looks up colour_ImageView and then shadow_CardView beneath a ConstraintLayout root. Both
 * must be present; the first one absent, in that order, is the one named in the
 * NullPointerException. The returned holder exposes both views plus the root through getRoot.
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

public final class PaletteColourCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  /**
   * A CardView found by id beneath the root; bind requires it alongside the colour image, so a
   * layout variant without it cannot be bound.
   */
  @NonNull
  public final CardView shadowCardView;

  private PaletteColourCellBinding(@NonNull ConstraintLayout rootView,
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
  public static PaletteColourCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteColourCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; the root is added to it in the branch
    // below, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.palette_colour_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteColourCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is looked up first, so if both views were missing the message would name
      // colour_ImageView.
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      // id is overwritten here, so a failure from this point is reported as shadow_CardView.
      id = R.id.shadow_CardView;
      CardView shadowCardView = ViewBindings.findChildViewById(rootView, id);
      if (shadowCardView == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast needs the root to be a ConstraintLayout.
      return new PaletteColourCellBinding((ConstraintLayout) rootView, colourImageView,
          shadowCardView);
    }
    // The numeric id left by the failed lookup is turned into its resource name, so the exception
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
