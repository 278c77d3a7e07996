/*
 * Holds typed references to the views of the side_menu_cell layout: an outer container
 * ConstraintLayout, an inner LinearLayout, and two sets of image, text and switch views, one set
 * named with an inner prefix. Inflation through either inflate method hands the new root to bind,
 * which finds all eight children by id before calling the private constructor. If any child is
 * missing, bind throws a NullPointerException naming that child's id, so a caller never receives a
 * partly filled binding.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.side_menu_cell}.
 *
 * @see ViewBinding
 * @see R.layout#side_menu_cell
 */
public final class SideMenuCellBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; it is separate from outerContainer, which is
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout innerLinearLayout;

  @NonNull
  public final ImageView innerSideMenuImageView;

  @NonNull
  public final SwitchMaterial innerSideMenuSwitch;

  @NonNull
  public final TextView innerSideMenuTextView;

  @NonNull
  public final ConstraintLayout outerContainer;

  @NonNull
  public final ImageView sideMenuImageView;

  @NonNull
  public final SwitchMaterial sideMenuSwitch;

  @NonNull
  public final TextView sideMenuTextView;

  /**
   * Reached only from bind, once all eight child views are known to be non-null.
   */
  private SideMenuCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout innerLinearLayout, @NonNull ImageView innerSideMenuImageView,
      @NonNull SwitchMaterial innerSideMenuSwitch, @NonNull TextView innerSideMenuTextView,
      @NonNull ConstraintLayout outerContainer, @NonNull ImageView sideMenuImageView,
      @NonNull SwitchMaterial sideMenuSwitch, @NonNull TextView sideMenuTextView) {
    this.rootView = rootView;
    this.innerLinearLayout = innerLinearLayout;
    this.innerSideMenuImageView = innerSideMenuImageView;
    this.innerSideMenuSwitch = innerSideMenuSwitch;
    this.innerSideMenuTextView = innerSideMenuTextView;
    this.outerContainer = outerContainer;
    this.sideMenuImageView = sideMenuImageView;
    this.sideMenuSwitch = sideMenuSwitch;
    this.sideMenuTextView = sideMenuTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the cell's root receives no layout parameters from a container
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only informs the layout parameters here; attaching happens below so
    // the inflater returns the cell's own root.
    View root = inflater.inflate(R.layout.side_menu_cell, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuCellBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order; on the first null, control jumps past the return with id still
    // set to the id of that view.
    missingId: {
      id = R.id.inner_linear_Layout;
      LinearLayout innerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLinearLayout == null) {
        break missingId;
      }

      id = R.id.inner_side_menu_ImageView;
      ImageView innerSideMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (innerSideMenuImageView == null) {
        break missingId;
      }

      id = R.id.inner_side_menu_switch;
      SwitchMaterial innerSideMenuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (innerSideMenuSwitch == null) {
        break missingId;
      }

      id = R.id.inner_side_menu_TextView;
      TextView innerSideMenuTextView = ViewBindings.findChildViewById(rootView, id);
      if (innerSideMenuTextView == null) {
        break missingId;
      }

      // Unlike the root, outerContainer is looked up by id among the root's descendants, and its
      // absence is reported like any other missing view.
      id = R.id.outer_container;
      ConstraintLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.side_menu_ImageView;
      ImageView sideMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuImageView == null) {
        break missingId;
      }

      id = R.id.side_menu_switch;
      SwitchMaterial sideMenuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuSwitch == null) {
        break missingId;
      }

      id = R.id.side_menu_TextView;
      TextView sideMenuTextView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuTextView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root has
      // another type.
      return new SideMenuCellBinding((ConstraintLayout) rootView, innerLinearLayout,
          innerSideMenuImageView, innerSideMenuSwitch, innerSideMenuTextView, outerContainer,
          sideMenuImageView, sideMenuSwitch, sideMenuTextView);
    }
    // Reached only through a break, and id identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
