/*
 * Binding for the adult_area_controller layout. It exposes a blur view, toolbar-related views
 * (AppBarLayout, Toolbar, an ImageButton and a TextView), an image view, a RecyclerView with a
 * RelativeLayout, and a nested ConstraintLayout named revealLayout. inflate creates the tree, and
 * bind resolves all nine children by id in order, throwing a NullPointerException with the name of
 * the first missing id. A layout edit that drops or renames any of these ids therefore fails here
 * at bind time.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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

public final class AdultAreaControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relLayRecylerView;

  /**
   * Looked up by id under the root, so this is a different view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout revealLayout;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind once all nine lookups have succeeded.
   */
  private AdultAreaControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull ImageButton imageButtonToolbar,
      @NonNull ShapeableImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relLayRecylerView, @NonNull ConstraintLayout revealLayout,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.relLayRecylerView = relLayRecylerView;
    this.revealLayout = revealLayout;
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
  public static AdultAreaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdultAreaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adult_area_controller, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdultAreaControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A view found with a type other than the one declared fails with ClassCastException at the
      // assignment, not with the missing-id error.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The id imageButton_Toolbar maps to the field imageButtonToolbar: each underscore is
      // dropped and the following letter capitalised, as also happens with relLay_recylerView and
      // textView_Toolbar.
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relLay_recylerView;
      RelativeLayout relLayRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (relLayRecylerView == null) {
        break missingId;
      }

      id = R.id.revealLayout;
      ConstraintLayout revealLayout = ViewBindings.findChildViewById(rootView, id);
      if (revealLayout == null) {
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

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new AdultAreaControllerBinding((ConstraintLayout) rootView, blurView, imageButtonToolbar,
          imageView, recyclerView, relLayRecylerView, revealLayout, textViewToolbar, toolbar,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
