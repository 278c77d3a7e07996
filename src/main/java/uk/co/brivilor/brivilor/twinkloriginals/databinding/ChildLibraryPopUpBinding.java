/*
 * Binds the child_library_pop_up layout, exposing ten child views as typed final fields alongside
 * the root ConstraintLayout. inflate creates the layout and passes its root to bind. bind searches
 * for each child in a fixed order and returns a full binding only when every lookup succeeds,
 * otherwise throwing with the first absent id. As a result, every public field of a returned
 * instance refers to a view found beneath the root.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ChildLibraryPopUpBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; blurBgPopUp is a different view, found by
   * id beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView awardImageView;

  @NonNull
  public final ConstraintLayout blurBgPopUp;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BlurView blurViewFullScreen;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ShapeableImageView closeButton;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after all ten child lookups have returned non-null
   * views.
   */
  private ChildLibraryPopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView awardImageView, @NonNull ConstraintLayout blurBgPopUp,
      @NonNull BlurView blurView, @NonNull BlurView blurViewFullScreen,
      @NonNull LinearLayout buttonsContainer, @NonNull ShapeableImageView closeButton,
      @NonNull ShapeableImageView colourImageView, @NonNull TextView headerTextView,
      @NonNull ShapeableImageView profileImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.awardImageView = awardImageView;
    this.blurBgPopUp = blurBgPopUp;
    this.blurView = blurView;
    this.blurViewFullScreen = blurViewFullScreen;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.colourImageView = colourImageView;
    this.headerTextView = headerTextView;
    this.profileImageView = profileImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildLibraryPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the result is detached and its root has no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildLibraryPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters from it while
    // still returning the new root for bind; the optional addView below then attaches it.
    View root = inflater.inflate(R.layout.child_library_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildLibraryPopUpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run top to bottom and stop at the first miss, so if award_ImageView and
    // blur_bg_pop_up are found but blurView is not, the exception names blurView even when later
    // views are missing too.
    missingId: {
      id = R.id.award_ImageView;
      ShapeableImageView awardImageView = ViewBindings.findChildViewById(rootView, id);
      if (awardImageView == null) {
        break missingId;
      }

      id = R.id.blur_bg_pop_up;
      ConstraintLayout blurBgPopUp = ViewBindings.findChildViewById(rootView, id);
      if (blurBgPopUp == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.blurViewFullScreen;
      BlurView blurViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (blurViewFullScreen == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ShapeableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.profile_ImageView;
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten children are found, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new ChildLibraryPopUpBinding((ConstraintLayout) rootView, awardImageView, blurBgPopUp,
          blurView, blurViewFullScreen, buttonsContainer, closeButton, colourImageView,
          headerTextView, profileImageView, recyclerView);
    }
    // getResourceName turns the numeric id held from the failed lookup into its full resource name
    // for the message; it throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
