/*
 * Gives typed access to the views of the profile_edit_controller layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each of the twenty required child views by id, then creates
 * one instance through the private constructor, or throws if any view is absent. The root must be
 * a ConstraintLayout. Every field is final and set once, so an instance stays tied to the single
 * tree it was bound to.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.views.CustomEditText;

public final class ProfileEditControllerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is private, so the root is reached only
   * through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ageContainer;

  @NonNull
  public final MaterialTextView ageTextView;

  @NonNull
  public final ShapeableImageView bgColourImageView;

  /**
   * Blur overlay from the BlurView library; like every public field here it is non-null once bind
   * returns, because bind throws before construction if the view is absent.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final ShapeableImageView deleteButtonToolbar;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ShapeableImageView languageColourImageView;

  @NonNull
  public final ConstraintLayout languageContainer;

  @NonNull
  public final ShapeableImageView manageColourImageView;

  @NonNull
  public final ConstraintLayout manageContainer;

  /**
   * Typed as the app's CustomEditText, so the view found under name_edittext must be that class or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomEditText nameEdittext;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout selectionContainer;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so bind is the only way to get an instance; it only stores each argument in its final
   * field and does no checks of its own, relying on bind to have rejected nulls.
   */
  private ProfileEditControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ageContainer, @NonNull MaterialTextView ageTextView,
      @NonNull ShapeableImageView bgColourImageView, @NonNull BlurView blurView,
      @NonNull RelativeLayout buttonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull ShapeableImageView colourImageView, @NonNull ShapeableImageView deleteButtonToolbar,
      @NonNull ImageButton imageButtonToolbar, @NonNull ShapeableImageView languageColourImageView,
      @NonNull ConstraintLayout languageContainer,
      @NonNull ShapeableImageView manageColourImageView,
      @NonNull ConstraintLayout manageContainer, @NonNull CustomEditText nameEdittext,
      @NonNull ShapeableImageView profileImageView, @NonNull MaterialButton saveButton,
      @NonNull LinearLayout selectionContainer, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.ageContainer = ageContainer;
    this.ageTextView = ageTextView;
    this.bgColourImageView = bgColourImageView;
    this.blurView = blurView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.colourImageView = colourImageView;
    this.deleteButtonToolbar = deleteButtonToolbar;
    this.imageButtonToolbar = imageButtonToolbar;
    this.languageColourImageView = languageColourImageView;
    this.languageContainer = languageContainer;
    this.manageColourImageView = manageColourImageView;
    this.manageContainer = manageContainer;
    this.nameEdittext = nameEdittext;
    this.profileImageView = profileImageView;
    this.saveButton = saveButton;
    this.selectionContainer = selectionContainer;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, whether or not inflate attached it to a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ProfileEditControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout params are made from it;
   * attachment is always false at that step, so the inflater returns the layout's own root rather
   * than the parent, and addView attaches it afterwards. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ProfileEditControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_edit_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. Each step stores the id it is
   * about to search before calling findChildViewById, so breaking out of the missingId block
   * leaves id naming the first absent view in field order; later views are not checked or
   * reported.
   */
  @NonNull
  public static ProfileEditControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the descendants of rootView, so a required view may sit at any depth,
      // but the root itself is never matched.
      id = R.id.age_container;
      ConstraintLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.age_TextView;
      MaterialTextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.bg_colour_ImageView;
      ShapeableImageView bgColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgColourImageView == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.deleteButton_Toolbar;
      ShapeableImageView deleteButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonToolbar == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.language_colour_ImageView;
      ShapeableImageView languageColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (languageColourImageView == null) {
        break missingId;
      }

      id = R.id.language_container;
      ConstraintLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.manage_colour_ImageView;
      ShapeableImageView manageColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (manageColourImageView == null) {
        break missingId;
      }

      id = R.id.manage_container;
      ConstraintLayout manageContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageContainer == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      CustomEditText nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.profile_ImageView;
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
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

      // Runs only after all twenty lookups succeed; the cast throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ProfileEditControllerBinding((ConstraintLayout) rootView, ageContainer,
          ageTextView, bgColourImageView, blurView, buttonsContainer, cancelButton, colourImageView,
          deleteButtonToolbar, imageButtonToolbar, languageColourImageView, languageContainer,
          manageColourImageView, manageContainer, nameEdittext, profileImageView, saveButton,
          selectionContainer, textViewToolbar, toolbar, toolbarLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // ending in id/save_button when the save button is the first view missing. The message
    // therefore names the view, and the throw ensures no partly bound instance is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
