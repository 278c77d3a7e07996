/*
 * Ties the views of the child-library-controller layout to typed fields, so a fragment can reach
 * the toolbar, the search controls, the filter and content lists, the no-results panel and the
 * block-all button without looking each one up itself. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree, bind finds eighteen views by id under its
 * root, and the constructor stores them with that root. Once an instance exists, every field
 * refers to a view inside the one tree that getRoot returns, and no other state is kept.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * Instances come only from bind, since the constructor is private, and every reference is final,
 * so a binding never switches to a different view after creation.
 */
public final class FragmentChildLibraryControllerBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds a view that bind found under the root by id, so none is null
   * once the binding exists.
   */
  @NonNull
  public final ImageButton backImageButtonToolbar;

  @NonNull
  public final MaterialButton blockAllBooksButton;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final LinearLayout filterLinearLayout;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final ShapeableImageView flagImageViewToolbar;

  @NonNull
  public final ImageView noResultsImageView;

  @NonNull
  public final RelativeLayout noResultsRelativeLayout;

  @NonNull
  public final AppCompatTextView noResultsTextView;

  @NonNull
  public final ShapeableImageView profileImageViewToolbar;

  @NonNull
  public final ImageButton searchImageButtonToolbar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final RelativeLayout toolbarRelativeLayout;

  /**
   * Takes the root plus the eighteen views in the fixed order bind passes them; it only stores
   * them and checks nothing, so non-null values are guaranteed by bind alone.
   */
  private FragmentChildLibraryControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButtonToolbar, @NonNull MaterialButton blockAllBooksButton,
      @NonNull BlurView blurView, @NonNull RecyclerView contentRecyclerView,
      @NonNull LinearLayout filterLinearLayout, @NonNull RecyclerView filterRecyclerView,
      @NonNull ShapeableImageView flagImageViewToolbar, @NonNull ImageView noResultsImageView,
      @NonNull RelativeLayout noResultsRelativeLayout, @NonNull AppCompatTextView noResultsTextView,
      @NonNull ShapeableImageView profileImageViewToolbar,
      @NonNull ImageButton searchImageButtonToolbar, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull RelativeLayout toolbarRelativeLayout) {
    this.rootView = rootView;
    this.backImageButtonToolbar = backImageButtonToolbar;
    this.blockAllBooksButton = blockAllBooksButton;
    this.blurView = blurView;
    this.contentRecyclerView = contentRecyclerView;
    this.filterLinearLayout = filterLinearLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.flagImageViewToolbar = flagImageViewToolbar;
    this.noResultsImageView = noResultsImageView;
    this.noResultsRelativeLayout = noResultsRelativeLayout;
    this.noResultsTextView = noResultsTextView;
    this.profileImageViewToolbar = profileImageViewToolbar;
    this.searchImageButtonToolbar = searchImageButtonToolbar;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRelativeLayout = toolbarRelativeLayout;
  }

  /**
   * Returns the ConstraintLayout given at construction, the ancestor of every bound view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentChildLibraryControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout parameters for the root; the
   * inflater's attach flag stays false and attaching is done with addView instead, so the returned
   * root is always the layout's root and not the parent. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentChildLibraryControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_child_library_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception comes even though the root
    // is already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree holds all eighteen ids; the root itself must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentChildLibraryControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still set to the
    // failing lookup; the block ends normally only through its return, so reaching the code after
    // it means a view was missing.
    missingId: {
      // Lookups run in this fixed order, so if both the search view and the toolbar were absent,
      // only the search view's id would be reported because it is checked first.
      id = R.id.back_imageButton_Toolbar;
      ImageButton backImageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backImageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.block_all_books_button;
      MaterialButton blockAllBooksButton = ViewBindings.findChildViewById(rootView, id);
      if (blockAllBooksButton == null) {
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

      id = R.id.flagImageView_Toolbar;
      ShapeableImageView flagImageViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flagImageViewToolbar == null) {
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

      id = R.id.profileImageView_Toolbar;
      ShapeableImageView profileImageViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileImageViewToolbar == null) {
        break missingId;
      }

      id = R.id.search_imageButton_Toolbar;
      ImageButton searchImageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      id = R.id.toolbarRelativeLayout;
      RelativeLayout toolbarRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRelativeLayout == null) {
        break missingId;
      }

      // All lookups have passed by this point, so every argument is non-null; the root is cast
      // only now, after every id was found.
      return new FragmentChildLibraryControllerBinding((ConstraintLayout) rootView,
          backImageButtonToolbar, blockAllBooksButton, blurView, contentRecyclerView,
          filterLinearLayout, filterRecyclerView, flagImageViewToolbar, noResultsImageView,
          noResultsRelativeLayout, noResultsTextView, profileImageViewToolbar,
          searchImageButtonToolbar, searchView, swipeRefreshLayout, textViewToolbar, toolbar,
          toolbarLayout, toolbarRelativeLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
