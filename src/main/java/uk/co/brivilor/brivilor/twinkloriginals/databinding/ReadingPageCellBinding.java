/*
 * Keeps typed references to the views of the reading_page_cell layout, of which ten are required
 * and five may be absent. Both inflate overloads inflate the layout and hand the root to bind,
 * which can also be called on a root inflated elsewhere. bind throws a NullPointerException naming
 * the first required ID it cannot find, but stores null for an optional one. The five @Nullable
 * fields therefore need a null check before use, while the @NonNull ones can be used directly.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers.ZoomLayout;

public final class ReadingPageCellBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind once every required lookup succeeds; a root of
   * another class fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView headerImageView;

  @NonNull
  public final TextView headerTextView;

  @Nullable
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final ConstraintLayout overlayConstraintLayout;

  @Nullable
  public final LinearLayout overlayContainer;

  @NonNull
  public final LinearLayout pageHolder;

  /**
   * Required, unlike pageRight below. For example, a root without page_right gives a binding whose
   * pageRight is null while pageLeft is set, whereas a root without page_left makes bind throw.
   */
  @NonNull
  public final ImageView pageLeft;

  @Nullable
  public final ImageView pageRight;

  @NonNull
  public final MaterialButton signInButton;

  @Nullable
  public final Space spacer;

  @NonNull
  public final MaterialButton subscribeButton;

  /**
   * The lookup casts to the app's ZoomLayout class, so the view with this ID must be that class or
   * a subclass of it.
   */
  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private, so instances come only from bind; the nullable arguments may arrive as null and are
   * stored as they are.
   */
  private ReadingPageCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonsContainer, @Nullable Guideline guideline,
      @NonNull ShapeableImageView headerImageView, @NonNull TextView headerTextView,
      @Nullable ConstraintLayout innerConstraintLayout, @NonNull MaterialTextView messageTextView,
      @NonNull ConstraintLayout overlayConstraintLayout, @Nullable LinearLayout overlayContainer,
      @NonNull LinearLayout pageHolder, @NonNull ImageView pageLeft, @Nullable ImageView pageRight,
      @NonNull MaterialButton signInButton, @Nullable Space spacer,
      @NonNull MaterialButton subscribeButton, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.guideline = guideline;
    this.headerImageView = headerImageView;
    this.headerTextView = headerTextView;
    this.innerConstraintLayout = innerConstraintLayout;
    this.messageTextView = messageTextView;
    this.overlayConstraintLayout = overlayConstraintLayout;
    this.overlayContainer = overlayContainer;
    this.pageHolder = pageHolder;
    this.pageLeft = pageLeft;
    this.pageRight = pageRight;
    this.signInButton = signInButton;
    this.spacer = spacer;
    this.subscribeButton = subscribeButton;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPageCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout parameters until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the cell's root for bind rather
    // than the parent, which only supplies layout parameters.
    View root = inflater.inflate(R.layout.reading_page_cell, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPageCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Views that only some layout variants contain are looked up without a null check.
    int id;
    // A failed required lookup breaks out with id holding that ID, and the code after the block
    // reports it.
    missingId: {
      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // Optional lookups pass their ID straight in and never assign id, so id always holds the
      // last required ID tried and an optional view is never named in the error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.headerImageView;
      ShapeableImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      ConstraintLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView,
          R.id.innerConstraintLayout);

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.overlay_constraint_Layout;
      ConstraintLayout overlayConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayConstraintLayout == null) {
        break missingId;
      }

      LinearLayout overlayContainer = ViewBindings.findChildViewById(rootView,
          R.id.overlayContainer);

      id = R.id.page_holder;
      LinearLayout pageHolder = ViewBindings.findChildViewById(rootView, id);
      if (pageHolder == null) {
        break missingId;
      }

      id = R.id.page_left;
      ImageView pageLeft = ViewBindings.findChildViewById(rootView, id);
      if (pageLeft == null) {
        break missingId;
      }

      ImageView pageRight = ViewBindings.findChildViewById(rootView, R.id.page_right);

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);

      id = R.id.subscribe_button;
      MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached when all ten required views were found, whatever the optional ones returned.
      return new ReadingPageCellBinding((ConstraintLayout) rootView, buttonsContainer, guideline,
          headerImageView, headerTextView, innerConstraintLayout, messageTextView,
          overlayConstraintLayout, overlayContainer, pageHolder, pageLeft, pageRight, signInButton,
          spacer, subscribeButton, zoomLayout);
    }
    // getResourceName turns the failing integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
