/*
 * Gives typed handles to the eleven child views of the avatar_name layout, including a BlurView, a
 * name field of the app's CustomEditText type, next and cancel buttons and a toolbar group. The
 * inflate overloads build the tree and pass its root to bind, the only caller of the private
 * constructor. bind resolves the children one by one in a fixed order. It either returns an
 * instance whose fields are all set or throws a NullPointerException naming the first child it
 * failed to find. Callers reach the root through getRoot and the children through the public final
 * fields.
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

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.views.CustomEditText;

public final class AvatarNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout customProgressIndicator;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final CustomEditText nameEdittext;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Takes the root first and the children in the same order bind resolves them. Each is stored
   * once, since the fields are final.
   */
  private AvatarNameBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull RelativeLayout buttonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout customProgressIndicator, @NonNull ImageButton imageButtonToolbar,
      @NonNull CustomEditText nameEdittext, @NonNull MaterialButton nextButton,
      @NonNull ShapeableImageView profileImageView, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.customProgressIndicator = customProgressIndicator;
    this.imageButtonToolbar = imageButtonToolbar;
    this.nameEdittext = nameEdittext;
    this.nextButton = nextButton;
    this.profileImageView = profileImageView;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was handed to bind.
    return rootView;
  }

  @NonNull
  public static AvatarNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is passed, but attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.avatar_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarNameBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every failed lookup: each step saves its id first,
    // then breaks on null, so the code after the block knows which view was absent. Lookups stop
    // at the first miss. If blurView and buttonsContainer are found but cancel_button is not, id
    // is R.id.cancel_button and the remaining eight lookups are skipped.
    missingId: {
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

      id = R.id.name_edittext;
      // The generic lookup is assigned to CustomEditText, so a view of another type under this id
      // fails with ClassCastException here rather than breaking out.
      CustomEditText nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.profile_ImageView;
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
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

      // Reached only when all eleven lookups succeeded. The root must be a ConstraintLayout for
      // this cast to pass.
      return new AvatarNameBinding((ConstraintLayout) rootView, blurView, buttonsContainer,
          cancelButton, customProgressIndicator, imageButtonToolbar, nameEdittext, nextButton,
          profileImageView, textViewToolbar, toolbar, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
