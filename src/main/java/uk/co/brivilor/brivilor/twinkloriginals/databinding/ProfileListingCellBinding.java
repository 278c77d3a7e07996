/*
 * Wraps one profile_listing_cell view tree and gives typed access to its card, image and text
 * views. Both inflate overloads lead into bind, which needs all three children and a
 * ConstraintLayout root, or else it throws.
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
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ProfileListingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final MaterialTextView profileTextView;

  /**
   * Private; instances come only from bind, which has already rejected any null argument.
   */
  private ProfileListingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView profileCardView, @NonNull ShapeableImageView profileImageView,
      @NonNull MaterialTextView profileTextView) {
    this.rootView = rootView;
    this.profileCardView = profileCardView;
    this.profileImageView = profileImageView;
    this.profileTextView = profileTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // own root; the later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_listing_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListingCellBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the missing view, checked
    // in the order card, image, text.
    missingId: {
      id = R.id.profile_CardView;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.profile_ImageView;
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_TextView;
      MaterialTextView profileTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with a ClassCastException for
      // a root that is not a ConstraintLayout.
      return new ProfileListingCellBinding((ConstraintLayout) rootView, profileCardView,
          profileImageView, profileTextView);
    }
    // Resolves the id to its resource name, so the NullPointerException message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
