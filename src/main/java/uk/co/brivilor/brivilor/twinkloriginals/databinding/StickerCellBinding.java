/*
 * Holds a typed reference to the one child of the sticker_cell layout, a ShapeableImageView found
 * by the id colour_ImageView, under a ConstraintLayout root. Both inflate methods end in bind,
 * which throws a NullPointerException naming that id if the view is absent.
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

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.sticker_cell}.
 *
 * @see ViewBinding
 * @see R.layout#sticker_cell
 */
public final class StickerCellBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  private StickerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colourImageView) {
    this.rootView = rootView;
    this.colourImageView = colourImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the cell's root, which bind needs.
    View root = inflater.inflate(R.layout.sticker_cell, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerCellBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so after a break id always holds colour_ImageView's id.
    missingId: {
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new StickerCellBinding((ConstraintLayout) rootView, colourImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
