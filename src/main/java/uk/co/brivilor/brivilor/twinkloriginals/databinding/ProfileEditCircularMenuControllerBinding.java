/*
 * Binds the profile_edit_circular_menu_controller layout: inflate produces the view tree and bind
 * resolves a back button, a BlurView, a close button, a header text view and a RecyclerView by id
 * beneath the root, and takes the root itself as rootConstraintLayout. The five lookups run in a
 * fixed order and stop at the first absent view, whose id the thrown NullPointerException names.
 * The holder is built only when every view is present.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ProfileEditCircularMenuControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A view type from the blurview library, found by id beneath the root like the others; binding
   * fails if the layout lacks it.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ShapeableImageView closeButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigned from the root by cast rather than searched for, since child lookup never returns the
   * root; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ProfileEditCircularMenuControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull BlurView blurView,
      @NonNull ShapeableImageView closeButton, @NonNull TextView headerTextView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.blurView = blurView;
    this.closeButton = closeButton;
    this.headerTextView = headerTextView;
    this.recyclerView = recyclerView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditCircularMenuControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditCircularMenuControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation; the single attachment happens
    // below when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_edit_circular_menu_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditCircularMenuControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go back button, blur view, close button, header text, recycler; a layout missing
    // several views reports only the earliest in this order.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // From here on a null result is reported under the blurView id.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ShapeableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken after every search has passed, so this step adds no missing-id case, only the cast
      // requirement.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ProfileEditCircularMenuControllerBinding((ConstraintLayout) rootView, backButton,
          blurView, closeButton, headerTextView, recyclerView, rootConstraintLayout);
    }
    // Example: with recyclerView absent, the four earlier lookups pass, id equals
    // R.id.recyclerView, and the message gives that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
