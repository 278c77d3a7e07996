/*
 * Holds the views of the avatar_colour_cell layout: a colour image, a selection image and a card,
 * all under a ConstraintLayout root. Both inflate overloads end in bind, which checks the three
 * children in order and builds the instance only when none is missing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AvatarColourCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final CardView shadowCardView;

  /**
   * Private and reached only from bind, so no field is ever null.
   */
  private AvatarColourCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colourImageView, @NonNull ImageView selectedImageView,
      @NonNull CardView shadowCardView) {
    this.rootView = rootView;
    this.colourImageView = colourImageView;
    this.selectedImageView = selectedImageView;
    this.shadowCardView = shadowCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarColourCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarColourCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means attaching is decided only by attachToParent, which then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.avatar_colour_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarColourCellBinding bind(@NonNull View rootView) {
    int id;
    // Because id is written just before each lookup, breaking out leaves it on the first missing
    // view. If colour_ImageView and selectedImageView exist but shadow_CardView does not, the
    // exception names shadow_CardView.
    missingId: {
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.shadow_CardView;
      CardView shadowCardView = ViewBindings.findChildViewById(rootView, id);
      if (shadowCardView == null) {
        break missingId;
      }

      return new AvatarColourCellBinding((ConstraintLayout) rootView, colourImageView,
          selectedImageView, shadowCardView);
    }
    // getResourceName turns the numeric id back into its resource name, so the message identifies
    // the view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
