/*
 * Wraps the avatar_age layout: a toolbar inside an AppBarLayout, a RecyclerView, a profile image,
 * a blur view, a progress indicator and cancel and next buttons. inflate builds the tree and
 * passes it to bind, which finds eleven children by id in a fixed order and hands them to the
 * private constructor. No public field refers to the root, which is reached only through getRoot
 * and must be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AvatarAgeBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout.
   */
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
  public final MaterialButton nextButton;

  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so only bind creates instances. cancelButton and nextButton are both MaterialButton,
   * so swapping them in bind's call would compile and wire each to the other's view.
   */
  private AvatarAgeBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull RelativeLayout buttonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout customProgressIndicator, @NonNull ImageButton imageButtonToolbar,
      @NonNull MaterialButton nextButton, @NonNull ShapeableImageView profileImageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.customProgressIndicator = customProgressIndicator;
    this.imageButtonToolbar = imageButtonToolbar;
    this.nextButton = nextButton;
    this.profileImageView = profileImageView;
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
  public static AvatarAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_age, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarAgeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // blurView is checked first and toolbarLayout last, so a layout lacking both the toolbar and
    // the RecyclerView reports recyclerView, the earlier of the two.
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

      // Field names drop underscores and capitalise the following letter: cancel_button becomes
      // cancelButton, imageButton_Toolbar becomes imageButtonToolbar.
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
      // Toolbar here is the androidx.appcompat class; a platform android.widget.Toolbar at this id
      // fails the cast with ClassCastException instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Casting rootView is the only check on the root's type and runs after all eleven lookups
      // succeed, so a wrong root type surfaces as ClassCastException, not the missing-view error.
      return new AvatarAgeBinding((ConstraintLayout) rootView, blurView, buttonsContainer,
          cancelButton, customProgressIndicator, imageButtonToolbar, nextButton, profileImageView,
          recyclerView, textViewToolbar, toolbar, toolbarLayout);
    }
    // A missing next_button, for example, gives the message text followed by a resource name
    // ending in :id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
