/*
 * Binds the parental_gate_number layout: inflate builds the view tree and bind finds the age text
 * view and colour image beneath the root, then exposes the root twice, as getRoot and as
 * rootLayoutParentalGateCell. Either missing child stops binding with a NullPointerException
 * naming it, checked age first.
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

public final class ParentalGateNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView ageTextView;

  @NonNull
  public final ShapeableImageView colourImageView;

  /**
   * The layout's root carries this id; since child lookup cannot match the root, bind sets it from
   * the root by cast, so it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayoutParentalGateCell;

  private ParentalGateNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView ageTextView, @NonNull ShapeableImageView colourImageView,
      @NonNull ConstraintLayout rootLayoutParentalGateCell) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.colourImageView = colourImageView;
    this.rootLayoutParentalGateCell = rootLayoutParentalGateCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalGateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalGateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; the root is attached below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.parental_gate_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalGateNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Two lookups run in order; id keeps the most recent attempt so the failure message names the
    // first absent view.
    missingId: {
      id = R.id.age_TextView;
      MaterialTextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      // No search and no null check: the root itself is this view, so only a non-ConstraintLayout
      // root can fail here, with ClassCastException.
      ConstraintLayout rootLayoutParentalGateCell = (ConstraintLayout) rootView;

      // Both the first and last arguments are the same root instance.
      return new ParentalGateNumberBinding((ConstraintLayout) rootView, ageTextView,
          colourImageView, rootLayoutParentalGateCell);
    }
    // Only the two searched ids can arrive here; the root-based field never breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
