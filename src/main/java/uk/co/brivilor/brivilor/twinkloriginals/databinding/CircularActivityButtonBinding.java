/*
 * Binds the circular_activity_button layout, which has a ConstraintLayout root and one looked-up
 * child, a ShapeableImageView. inflate builds the layout and passes its root to bind, which either
 * returns the binding or throws with the resource name of the absent image view.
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

public final class CircularActivityButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView rewardsImageView;

  /**
   * Private, so the only way to get an instance is through bind, which first confirms
   * rewardsImageView exists.
   */
  private CircularActivityButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView rewardsImageView) {
    this.rootView = rootView;
    this.rewardsImageView = rewardsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularActivityButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularActivityButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the button's own root, which bind expects;
    // attaching to parent happens below if requested.
    View root = inflater.inflate(R.layout.circular_activity_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularActivityButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    // With a single lookup, a break always means rewardsImageView was absent, and id already holds
    // its id for the message.
    missingId: {
      id = R.id.rewardsImageView;
      ShapeableImageView rewardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImageView == null) {
        break missingId;
      }

      // The cast runs after the lookup succeeds, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new CircularActivityButtonBinding((ConstraintLayout) rootView, rewardsImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
