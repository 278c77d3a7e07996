/*
 * Holds typed references to the views of the selection_controller layout: a BlurView, a progress
 * indicator LinearLayout, a RecyclerView and a toolbar with its AppBarLayout, text and image
 * button, under a ConstraintLayout root. Callers get an instance from inflate or from bind on a
 * view they already inflated; inflate always ends in bind, which checks seven children in turn and
 * throws if one is absent.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.selection_controller}.
 *
 * @see ViewBinding
 * @see R.layout#selection_controller
 */
public final class SelectionControllerBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; this layout has no public field for its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout customProgressIndicator;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private SelectionControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull LinearLayout customProgressIndicator,
      @NonNull ImageButton imageButtonToolbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.customProgressIndicator = customProgressIndicator;
    this.imageButtonToolbar = imageButtonToolbar;
    this.recyclerView = recyclerView;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent and no attaching; the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, since letting LayoutInflater attach would make it
    // return the parent instead of the new root.
    View root = inflater.inflate(R.layout.selection_controller, parent, false);
    // With attachToParent true a null parent makes addView throw a NullPointerException, so
    // callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionControllerBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order and the first absent view ends the block; id then still
    // holds that view's id, which the code after the block reports.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.customProgressIndicator;
      LinearLayout customProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customProgressIndicator == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; this
      // happens only after all seven children have been found.
      return new SelectionControllerBinding((ConstraintLayout) rootView, blurView,
          customProgressIndicator, imageButtonToolbar, recyclerView, textViewToolbar, toolbar,
          toolbarLayout);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
