/*
 * Binds the views of the try_fragment layout into typed fields so callers can reach them without
 * repeated id lookups. Either inflate overload creates the layout and hands its root to bind,
 * which finds each child by id and builds the instance through the private constructor. bind
 * checks the views in a fixed order and stops at the first required one it cannot find, throwing
 * with that id's resource name. Only guidelineText may be absent, so it is the only field a caller
 * must null-check.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class TryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftImageView;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightImageView;

  /**
   * Null when the inflated layout has no view with this id; every other field is guaranteed
   * non-null once bind returns.
   */
  @Nullable
  public final Guideline guidelineText;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView infoContainer;

  @NonNull
  public final MaterialTextView infoTextView;

  @NonNull
  public final ShapeableImageView nextImageView;

  @NonNull
  public final TextView titleTextView;

  private TryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineLeftImageView, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineRightImageView, @Nullable Guideline guidelineText,
      @NonNull Guideline guidelineTop, @NonNull ImageView imageView,
      @NonNull MaterialCardView infoContainer, @NonNull MaterialTextView infoTextView,
      @NonNull ShapeableImageView nextImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftImageView = guidelineLeftImageView;
    this.guidelineRight = guidelineRight;
    this.guidelineRightImageView = guidelineRightImageView;
    this.guidelineText = guidelineText;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
    this.infoContainer = infoContainer;
    this.infoTextView = infoTextView;
    this.nextImageView = nextImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, while the
    // call still returns the layout's own root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.try_fragment, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout root; with attachToParent true
      // the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first required view
    // that was missing.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the exception
    // below, so at most one missing view is ever reported.
    missingId: {
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineLeftImageView;
      Guideline guidelineLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftImageView == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineRightImageView;
      Guideline guidelineRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightImageView == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.guidelineText;
      Guideline guidelineText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      MaterialCardView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      MaterialTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.next_ImageView;
      ShapeableImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type would fail
      // here with a ClassCastException rather than the missing-view error.
      return new TryFragmentBinding((ConstraintLayout) rootView, guidelineBottom, guidelineLeft,
          guidelineLeftImageView, guidelineRight, guidelineRightImageView, guidelineText,
          guidelineTop, imageView, infoContainer, infoTextView, nextImageView, titleTextView);
    }
    // Converts the numeric id into its full resource name for the message; for example, if the
    // five guidelines checked before it are found but guidelineTop is not, id still equals
    // R.id.guidelineTop and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
