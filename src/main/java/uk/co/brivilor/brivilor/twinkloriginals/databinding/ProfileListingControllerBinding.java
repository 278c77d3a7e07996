/*
 * Binds the profile_listing_controller layout and exposes eleven typed child views alongside the
 * root, among them the recycler view, the toolbar views, a blur overlay and a button. inflate
 * builds the tree and passes its root to bind. bind resolves every child by id in a fixed order,
 * then either builds the binding or throws, naming the first missing id. Fields are final and set
 * once, so a binding always describes the single tree it was created from.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ProfileListingControllerBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final MaterialButton continueToManageBooks;

  /**
   * Must exist in the tree even if it is not shown on screen; bind checks only that the view is
   * present, not its visibility.
   */
  @NonNull
  public final ShapeableImageView hiddenProfileImageView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final LinearLayout listingLinearLayout;

  /**
   * bind only checks that a RecyclerView exists under this id; setting the adapter and layout
   * manager is left to callers.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView selectAllProfilesTextview;

  @NonNull
  public final ShapeableImageView settingsButtonToolbar;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so bind is the only way to get an instance; it stores arguments without checking them
   * because bind has already rejected nulls.
   */
  private ProfileListingControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull MaterialButton continueToManageBooks,
      @NonNull ShapeableImageView hiddenProfileImageView, @NonNull ImageButton imageButtonToolbar,
      @NonNull LinearLayout listingLinearLayout, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView selectAllProfilesTextview,
      @NonNull ShapeableImageView settingsButtonToolbar, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.continueToManageBooks = continueToManageBooks;
    this.hiddenProfileImageView = hiddenProfileImageView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.listingLinearLayout = listingLinearLayout;
    this.recyclerView = recyclerView;
    this.selectAllProfilesTextview = selectAllProfilesTextview;
    this.settingsButtonToolbar = settingsButtonToolbar;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-derived layout params.
   */
  @NonNull
  public static ProfileListingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false during inflation, so the inflater returns the layout root and not the
   * parent, and bind receives the right view. addView then attaches it when asked, which requires
   * a non-null parent.
   */
  @NonNull
  public static ProfileListingControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_listing_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated root. Each step writes id before searching, so a break out of missingId
   * leaves id naming the first absent view in this order; views after it are not checked.
   */
  @NonNull
  public static ProfileListingControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.continue_to_manage_books;
      MaterialButton continueToManageBooks = ViewBindings.findChildViewById(rootView, id);
      if (continueToManageBooks == null) {
        break missingId;
      }

      id = R.id.hidden_profile_ImageView;
      ShapeableImageView hiddenProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenProfileImageView == null) {
        break missingId;
      }

      // imageButton_Toolbar, textView_Toolbar, toolbar, toolbarLayout and blurView use the same
      // ids as the edit screen's layout; the lookups stay correct because each search is confined
      // to the descendants of this rootView.
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.listingLinearLayout;
      LinearLayout listingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (listingLinearLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_all_profiles_Textview;
      MaterialTextView selectAllProfilesTextview = ViewBindings.findChildViewById(rootView, id);
      if (selectAllProfilesTextview == null) {
        break missingId;
      }

      id = R.id.settingsButton_Toolbar;
      ShapeableImageView settingsButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonToolbar == null) {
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

      // Runs only after all eleven lookups succeed; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ProfileListingControllerBinding((ConstraintLayout) rootView, blurView,
          continueToManageBooks, hiddenProfileImageView, imageButtonToolbar, listingLinearLayout,
          recyclerView, selectAllProfilesTextview, settingsButtonToolbar, textViewToolbar, toolbar,
          toolbarLayout);
    }
    // Converts the stored id into its resource name so the exception message names the view, and
    // no partly bound instance is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
