/*
 * Binds the originals_award_cell layout: inflate creates the view tree and passes the root to
 * bind, which finds the AppCompatImageView with id awards_ImageView below a ConstraintLayout root
 * and returns a holder for both. A missing image raises NullPointerException naming the id; a root
 * of another type fails the cast.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class OriginalsAwardCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView awardsImageView;

  private OriginalsAwardCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView awardsImageView) {
    this.rootView = rootView;
    this.awardsImageView = awardsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginalsAwardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginalsAwardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached at most once, in the branch
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.originals_award_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalsAwardCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.awards_ImageView;
      // Only descendants of the root are searched, so the image cannot be the root itself.
      AppCompatImageView awardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (awardsImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new OriginalsAwardCellBinding((ConstraintLayout) rootView, awardsImageView);
    }
    // Reached only after the break above; id is the awards_ImageView id, resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
