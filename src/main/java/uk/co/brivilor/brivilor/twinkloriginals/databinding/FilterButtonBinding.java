/*
 * Holds typed references to the filter_button layout: a root ConstraintLayout holding a
 * MaterialCardView, an inner ConstraintLayout, an image view and a text view. inflate creates the
 * views from the layout and then calls bind. bind checks the four children in order and throws on
 * the first one that is missing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class FilterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView filterImageView;

  /**
   * A MaterialCardView found below the root, not the root itself; getRoot returns the outer
   * ConstraintLayout.
   */
  @NonNull
  public final MaterialCardView filterRoot;

  @NonNull
  public final AppCompatTextView filterTextView;

  @NonNull
  public final ConstraintLayout innerConLayout;

  private FilterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView filterImageView, @NonNull MaterialCardView filterRoot,
      @NonNull AppCompatTextView filterTextView, @NonNull ConstraintLayout innerConLayout) {
    this.rootView = rootView;
    this.filterImageView = filterImageView;
    this.filterRoot = filterRoot;
    this.filterTextView = filterTextView;
    this.innerConLayout = innerConLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached button with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the addView step when it is
    // asked for.
    View root = inflater.inflate(R.layout.filter_button, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterButtonBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks here with id still set to that view's id, so later
    // lookups are skipped.
    missingId: {
      id = R.id.filterImageView;
      ShapeableImageView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.filter_root;
      MaterialCardView filterRoot = ViewBindings.findChildViewById(rootView, id);
      if (filterRoot == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      AppCompatTextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.innerConLayout;
      ConstraintLayout innerConLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerConLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FilterButtonBinding((ConstraintLayout) rootView, filterImageView, filterRoot,
          filterTextView, innerConLayout);
    }
    // Gives the message a readable name, for example package:id/innerConLayout when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
