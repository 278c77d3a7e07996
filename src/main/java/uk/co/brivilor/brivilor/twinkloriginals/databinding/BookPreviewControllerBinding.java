/*
 * Gives typed access to the book_preview_controller layout: a ConstraintLayout root and eighteen
 * views under it, among them toolbar pieces, the preview description views, loading indicators and
 * two FrameLayout containers. inflate builds the tree, optionally adds it to a parent and calls
 * bind. bind looks every view up in field order and throws on the first one it cannot find, naming
 * it by resource. The holder keeps only final references, so it stays tied to the one tree it was
 * bound to.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BookPreviewControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout awardsContainer;

  @NonNull
  public final ImageButton backImageButtonToolbar;

  /**
   * Bound as a plain FrameLayout, so any FrameLayout subclass with this id passes the cast in
   * bind, and nothing placed inside it is bound here.
   */
  @NonNull
  public final FrameLayout bookActionMenuContainer;

  @NonNull
  public final ShapeableImageView bookImageView;

  @NonNull
  public final ShapeableImageView downloadImageViewToolbar;

  @NonNull
  public final ShapeableImageView favouriteImageViewToolbar;

  /**
   * imageView and bookImageView share the ShapeableImageView type; only their ids tell them apart,
   * so swapping the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final ShapeableImageView imageView;

  /**
   * loadingLinearLayout, loadingTextView and termsLoader are three separate lookups; none is
   * reached through another, so each must carry its own id in the layout.
   */
  @NonNull
  public final LinearLayout loadingLinearLayout;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final MaterialCardView previewDescriptionCardView;

  @NonNull
  public final ScrollView previewDescriptionScrollView;

  /**
   * Like every field, this one is found by searching the whole tree under the root, so how deeply
   * it is nested does not affect bind.
   */
  @NonNull
  public final MaterialTextView previewDescriptionTextView;

  @NonNull
  public final FrameLayout rewardsContainer;

  @NonNull
  public final TashieLoader termsLoader;

  @NonNull
  public final TextView textViewToolbar;

  /**
   * Typed as the AppCompat Toolbar, so the layout must use androidx.appcompat.widget.Toolbar or a
   * subclass; a platform android.widget.Toolbar with this id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbarLayout is a Material AppBarLayout; the views with a Toolbar suffix are bound by their
   * own lookups, not reached through it.
   */
  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final RelativeLayout toolbarRelativeLayout;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so no field is
   * ever null.
   */
  private BookPreviewControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout awardsContainer, @NonNull ImageButton backImageButtonToolbar,
      @NonNull FrameLayout bookActionMenuContainer, @NonNull ShapeableImageView bookImageView,
      @NonNull ShapeableImageView downloadImageViewToolbar,
      @NonNull ShapeableImageView favouriteImageViewToolbar, @NonNull ShapeableImageView imageView,
      @NonNull LinearLayout loadingLinearLayout, @NonNull TextView loadingTextView,
      @NonNull MaterialCardView previewDescriptionCardView,
      @NonNull ScrollView previewDescriptionScrollView,
      @NonNull MaterialTextView previewDescriptionTextView, @NonNull FrameLayout rewardsContainer,
      @NonNull TashieLoader termsLoader, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull RelativeLayout toolbarRelativeLayout) {
    this.rootView = rootView;
    this.awardsContainer = awardsContainer;
    this.backImageButtonToolbar = backImageButtonToolbar;
    this.bookActionMenuContainer = bookActionMenuContainer;
    this.bookImageView = bookImageView;
    this.downloadImageViewToolbar = downloadImageViewToolbar;
    this.favouriteImageViewToolbar = favouriteImageViewToolbar;
    this.imageView = imageView;
    this.loadingLinearLayout = loadingLinearLayout;
    this.loadingTextView = loadingTextView;
    this.previewDescriptionCardView = previewDescriptionCardView;
    this.previewDescriptionScrollView = previewDescriptionScrollView;
    this.previewDescriptionTextView = previewDescriptionTextView;
    this.rewardsContainer = rewardsContainer;
    this.termsLoader = termsLoader;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRelativeLayout = toolbarRelativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookPreviewControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookPreviewControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching happens only through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.book_preview_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookPreviewControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the view that was missing;
    // falling out of the block is the only way to reach the throw.
    missingId: {
      id = R.id.awardsContainer;
      // Lookups run in a fixed order, so when several views are missing, only the first in this
      // sequence, starting with awardsContainer, is reported.
      LinearLayout awardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (awardsContainer == null) {
        break missingId;
      }

      id = R.id.back_imageButton_Toolbar;
      ImageButton backImageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backImageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.bookActionMenuContainer;
      FrameLayout bookActionMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookActionMenuContainer == null) {
        break missingId;
      }

      id = R.id.book_ImageView;
      ShapeableImageView bookImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookImageView == null) {
        break missingId;
      }

      id = R.id.downloadImageView_Toolbar;
      ShapeableImageView downloadImageViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageViewToolbar == null) {
        break missingId;
      }

      id = R.id.favouriteImageView_Toolbar;
      ShapeableImageView favouriteImageViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImageViewToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_linear_layout;
      LinearLayout loadingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.previewDescriptionCardView;
      MaterialCardView previewDescriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionCardView == null) {
        break missingId;
      }

      id = R.id.previewDescriptionScrollView;
      ScrollView previewDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionScrollView == null) {
        break missingId;
      }

      id = R.id.previewDescriptionTextView;
      MaterialTextView previewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rewardsContainer;
      FrameLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.termsLoader;
      TashieLoader termsLoader = ViewBindings.findChildViewById(rootView, id);
      if (termsLoader == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById returns the found view cast to the declared type, so a view with this id
      // of another class throws ClassCastException here instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarRelativeLayout;
      RelativeLayout toolbarRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRelativeLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all eighteen lookups, so a missing child is
      // reported before a root of the wrong class is.
      return new BookPreviewControllerBinding((ConstraintLayout) rootView, awardsContainer,
          backImageButtonToolbar, bookActionMenuContainer, bookImageView, downloadImageViewToolbar,
          favouriteImageViewToolbar, imageView, loadingLinearLayout, loadingTextView,
          previewDescriptionCardView, previewDescriptionScrollView, previewDescriptionTextView,
          rewardsContainer, termsLoader, textViewToolbar, toolbar, toolbarLayout,
          toolbarRelativeLayout);
    }
    // getResourceName gives the package:type/entry form of id, and the message is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
