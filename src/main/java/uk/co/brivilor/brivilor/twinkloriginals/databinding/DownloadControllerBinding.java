/*
 * Holds typed references to the download_controller layout. That layout has an AppBarLayout with a
 * toolbar, an image button and an image, and a tab row with available and downloaded cards and
 * their labels. It also has filter and language rows, a filter RecyclerView, a content
 * RecyclerView, a BlurView, and a no-results group with an image and a text. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up all seventeen
 * children by id in a fixed order and builds the binding, whose fields are all final, only when
 * every one is found. The root must be a ConstraintLayout, and getRoot returns it with that type.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class DownloadControllerBinding implements ViewBinding {
  /**
   * This is the top-level view passed to bind; it stays private and is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView availableTab;

  @NonNull
  public final MaterialTextView availableTabTextView;

  /**
   * A view from the eightbitlab BlurView library; like every field here, it is non-null once bind
   * has returned.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final ShapeableImageView downloadImageViewToolbar;

  @NonNull
  public final MaterialCardView downloadedTab;

  @NonNull
  public final MaterialTextView downloadedTabTextView;

  @NonNull
  public final LinearLayout filterLinearLayout;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final LinearLayout languageLinearLayout;

  @NonNull
  public final ImageView noResultsImageView;

  @NonNull
  public final RelativeLayout noResultsRelativeLayout;

  @NonNull
  public final AppCompatTextView noResultsTextView;

  @NonNull
  public final LinearLayout tabLinearLayout;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, so code that
   * stores or passes it must use the appcompat type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters follow the field order, so adding a view means changing this signature, the
   * assignments and the single call in bind together.
   */
  private DownloadControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView availableTab, @NonNull MaterialTextView availableTabTextView,
      @NonNull BlurView blurView, @NonNull RecyclerView contentRecyclerView,
      @NonNull ShapeableImageView downloadImageViewToolbar, @NonNull MaterialCardView downloadedTab,
      @NonNull MaterialTextView downloadedTabTextView, @NonNull LinearLayout filterLinearLayout,
      @NonNull RecyclerView filterRecyclerView, @NonNull ImageButton imageButtonToolbar,
      @NonNull LinearLayout languageLinearLayout, @NonNull ImageView noResultsImageView,
      @NonNull RelativeLayout noResultsRelativeLayout,
      @NonNull AppCompatTextView noResultsTextView, @NonNull LinearLayout tabLinearLayout,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.availableTab = availableTab;
    this.availableTabTextView = availableTabTextView;
    this.blurView = blurView;
    this.contentRecyclerView = contentRecyclerView;
    this.downloadImageViewToolbar = downloadImageViewToolbar;
    this.downloadedTab = downloadedTab;
    this.downloadedTabTextView = downloadedTabTextView;
    this.filterLinearLayout = filterLinearLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.languageLinearLayout = languageLinearLayout;
    this.noResultsImageView = noResultsImageView;
    this.noResultsRelativeLayout = noResultsRelativeLayout;
    this.noResultsTextView = noResultsTextView;
    this.tabLinearLayout = tabLinearLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a binding whose root has no parent and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params for the root. Attaching is deferred
    // to the explicit addView below, so the inflater never attaches it.
    View root = inflater.inflate(R.layout.download_controller, parent, false);
    // When this flag is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root. A layout edited so that any of these ids is dropped
    // or renamed therefore fails here, at inflation, and not later when a field is first used.
    return bind(root);
  }

  @NonNull
  public static DownloadControllerBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block. Every lookup records its id first, and any null result jumps straight to
    // the throw below, skipping the lookups that remain.
    missingId: {
      id = R.id.availableTab;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when rootView is not a ViewGroup, and in that case availableTab is the view reported as
      // missing.
      MaterialCardView availableTab = ViewBindings.findChildViewById(rootView, id);
      if (availableTab == null) {
        break missingId;
      }

      id = R.id.availableTabTextView;
      MaterialTextView availableTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableTabTextView == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // Ids with underscores, such as downloadImageView_Toolbar and imageButton_Toolbar, map to
      // camel-case field names that drop the underscore.
      id = R.id.downloadImageView_Toolbar;
      ShapeableImageView downloadImageViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageViewToolbar == null) {
        break missingId;
      }

      id = R.id.downloadedTab;
      MaterialCardView downloadedTab = ViewBindings.findChildViewById(rootView, id);
      if (downloadedTab == null) {
        break missingId;
      }

      id = R.id.downloadedTabTextView;
      MaterialTextView downloadedTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedTabTextView == null) {
        break missingId;
      }

      id = R.id.filterLinearLayout;
      LinearLayout filterLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLinearLayout == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.languageLinearLayout;
      LinearLayout languageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLinearLayout == null) {
        break missingId;
      }

      id = R.id.noResultsImageView;
      ImageView noResultsImageView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsImageView == null) {
        break missingId;
      }

      id = R.id.noResultsRelativeLayout;
      RelativeLayout noResultsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.noResultsTextView;
      AppCompatTextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.tabLinearLayout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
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

      // Even when all seventeen children are found, this cast throws ClassCastException if the
      // root is some other kind of ViewGroup.
      return new DownloadControllerBinding((ConstraintLayout) rootView, availableTab,
          availableTabTextView, blurView, contentRecyclerView, downloadImageViewToolbar,
          downloadedTab, downloadedTabTextView, filterLinearLayout, filterRecyclerView,
          imageButtonToolbar, languageLinearLayout, noResultsImageView, noResultsRelativeLayout,
          noResultsTextView, tabLinearLayout, toolbar, toolbarLayout);
    }
    // id still holds the value from the failed lookup. For example, if noResultsTextView is
    // absent, the message ends in its resource name, package:id/noResultsTextView, and the lookups
    // for tabLinearLayout, toolbar and toolbarLayout never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
