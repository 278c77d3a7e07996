/*
 * Binds the views of the colouring_controller layout to typed final fields, so callers reach each
 * widget without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind, and bind can also be called on a root the caller already holds. bind
 * looks up each id under the root in a fixed order. It throws a NullPointerException naming the
 * first required id it cannot find, and only then builds the instance. Three views are optional
 * and may be null, and every other view field is non-null once construction succeeds.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers.ZoomLayout;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DrawingView;

public final class ColouringControllerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts it to ConstraintLayout, so a
   * root of any other type fails with ClassCastException, and only after every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout colourIndicator;

  /**
   * Optional: bind stores whatever the colouring_page lookup returns without a check, so this is
   * null when no such id exists under the root, and callers must null-check it.
   */
  @Nullable
  public final ImageView colouringPage;

  @NonNull
  public final ConstraintLayout colouringPageContainer;

  @NonNull
  public final LinearLayout coloursLinearLayout;

  @NonNull
  public final RecyclerView coloursRecyclerView;

  @NonNull
  public final ShapeableImageView deleteButtonToolbar;

  /**
   * Optional in the same way as colouringPage: null when no drawingView id is found under the
   * root.
   */
  @Nullable
  public final DrawingView drawingView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  /**
   * Optional in the same way as colouringPage: null when no loadButton_Toolbar id is found under
   * the root.
   */
  @Nullable
  public final ShapeableImageView loadButtonToolbar;

  @NonNull
  public final ShapeableImageView redoButtonToolbar;

  @NonNull
  public final ShapeableImageView saveButtonToolbar;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final LinearLayout toolsLinearLayout;

  @NonNull
  public final RecyclerView toolsRecyclerView;

  @NonNull
  public final ShapeableImageView undoButtonToolbar;

  @NonNull
  public final ZoomLayout zoomLayout;

  private ColouringControllerBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout colourIndicator,
      @Nullable ImageView colouringPage, @NonNull ConstraintLayout colouringPageContainer,
      @NonNull LinearLayout coloursLinearLayout, @NonNull RecyclerView coloursRecyclerView,
      @NonNull ShapeableImageView deleteButtonToolbar, @Nullable DrawingView drawingView,
      @NonNull ImageButton imageButtonToolbar, @Nullable ShapeableImageView loadButtonToolbar,
      @NonNull ShapeableImageView redoButtonToolbar, @NonNull ShapeableImageView saveButtonToolbar,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull LinearLayout toolsLinearLayout,
      @NonNull RecyclerView toolsRecyclerView, @NonNull ShapeableImageView undoButtonToolbar,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonsLayout = buttonsLayout;
    this.colourIndicator = colourIndicator;
    this.colouringPage = colouringPage;
    this.colouringPageContainer = colouringPageContainer;
    this.coloursLinearLayout = coloursLinearLayout;
    this.coloursRecyclerView = coloursRecyclerView;
    this.deleteButtonToolbar = deleteButtonToolbar;
    this.drawingView = drawingView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.loadButtonToolbar = loadButtonToolbar;
    this.redoButtonToolbar = redoButtonToolbar;
    this.saveButtonToolbar = saveButtonToolbar;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolsLinearLayout = toolsLinearLayout;
    this.toolsRecyclerView = toolsRecyclerView;
    this.undoButtonToolbar = undoButtonToolbar;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Returns the same view object that was passed to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater builds no layout params from the root element's layout_
   * attributes. Use the three-argument overload when the container is known.
   */
  @NonNull
  public static ColouringControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColouringControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params and the
    // returned view is the layout root rather than the parent. Attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.colouring_controller, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColouringControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break leaves that id behind. For example, if
      // blurView exists but buttons_Layout does not, the second check breaks with id ==
      // R.id.buttons_Layout and no later lookup runs.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.buttons_Layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.colourIndicator;
      LinearLayout colourIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colourIndicator == null) {
        break missingId;
      }

      // No null check: a missing colouring_page lets the sequence go on with colouringPage null,
      // and the next assignment simply overwrites id.
      id = R.id.colouring_page;
      ImageView colouringPage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.colouringPageContainer;
      ConstraintLayout colouringPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (colouringPageContainer == null) {
        break missingId;
      }

      id = R.id.coloursLinearLayout;
      LinearLayout coloursLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (coloursLinearLayout == null) {
        break missingId;
      }

      id = R.id.coloursRecyclerView;
      RecyclerView coloursRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coloursRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteButton_Toolbar;
      ShapeableImageView deleteButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonToolbar == null) {
        break missingId;
      }

      // Optional like colouring_page: a null result is kept and passed to the constructor.
      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      // Optional like colouring_page: a null result is kept and passed to the constructor.
      id = R.id.loadButton_Toolbar;
      ShapeableImageView loadButtonToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.redoButton_Toolbar;
      ShapeableImageView redoButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (redoButtonToolbar == null) {
        break missingId;
      }

      id = R.id.saveButton_Toolbar;
      ShapeableImageView saveButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonToolbar == null) {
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

      id = R.id.toolsLinearLayout;
      LinearLayout toolsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLinearLayout == null) {
        break missingId;
      }

      id = R.id.toolsRecyclerView;
      RecyclerView toolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.undoButton_Toolbar;
      ShapeableImageView undoButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (undoButtonToolbar == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view. The cast of rootView is the last
      // thing that can still fail.
      return new ColouringControllerBinding((ConstraintLayout) rootView, blurView, buttonsLayout,
          colourIndicator, colouringPage, colouringPageContainer, coloursLinearLayout,
          coloursRecyclerView, deleteButtonToolbar, drawingView, imageButtonToolbar,
          loadButtonToolbar, redoButtonToolbar, saveButtonToolbar, textViewToolbar, toolbar,
          toolbarLayout, toolsLinearLayout, toolsRecyclerView, undoButtonToolbar, zoomLayout);
    }
    // getResourceName turns the int id into its package:type/entry name. In the example above that
    // is <package>:id/buttons_Layout, so the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
