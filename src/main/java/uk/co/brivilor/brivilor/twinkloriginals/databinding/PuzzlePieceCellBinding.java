/*
 * Binds the puzzle_piece_cell layout, whose ConstraintLayout root holds one required image view.
 * bind looks up that image by id and exposes the root twice: through getRoot and as
 * rootLayoutParentalGateCell.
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

public final class PuzzlePieceCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Same object as rootView, not a separate child; bind fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayoutParentalGateCell;

  private PuzzlePieceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView,
      @NonNull ConstraintLayout rootLayoutParentalGateCell) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rootLayoutParentalGateCell = rootLayoutParentalGateCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzlePieceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzlePieceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.puzzle_piece_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzlePieceCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so it is the only view the missing-view exception can ever name.
      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken by casting rootView instead of searching, so this step can fail only with a
      // ClassCastException, never with the missing-view exception.
      ConstraintLayout rootLayoutParentalGateCell = (ConstraintLayout) rootView;

      return new PuzzlePieceCellBinding((ConstraintLayout) rootView, imageView,
          rootLayoutParentalGateCell);
    }
    // Turns the id into its resource name so the NullPointerException message names the absent
    // image view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
