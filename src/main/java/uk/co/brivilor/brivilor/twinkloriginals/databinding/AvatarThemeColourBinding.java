/*
 * Collects the views of the avatar_theme_colour layout, which pairs a RecyclerView and profile
 * image with a BlurView, next and cancel buttons, a progress container and a toolbar group. Each
 * inflate overload produces the tree and relies on bind to resolve the eleven children by id. bind
 * checks them in a fixed order, stops at the first one absent and throws with its resource name.
 * Otherwise it hands all of them and the cast root to the private constructor. The references in
 * the resulting instance never change, since every field is final and set once.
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

public final class AvatarThemeColourBinding implements ViewBinding {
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
   * Only bind calls this, passing views it has already checked for null, in the same order as its
   * lookups.
   */
  private AvatarThemeColourBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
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
  public static AvatarThemeColourBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root stays detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarThemeColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The branch below adds the root only when
    // asked, and throws if parent is null then.
    View root = inflater.inflate(R.layout.avatar_theme_colour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarThemeColourBinding bind(@NonNull View rootView) {
    int id;
    // Writing id before each lookup is what lets the code after this block, reached only by break,
    // report the right view. With blurView through profile_ImageView present and recyclerView
    // absent, id holds R.id.recyclerView when the break happens, and textView_Toolbar, toolbar and
    // toolbarLayout are never looked up.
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Runs only when no lookup broke out. The cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new AvatarThemeColourBinding((ConstraintLayout) rootView, blurView, buttonsContainer,
          cancelButton, customProgressIndicator, imageButtonToolbar, nextButton, profileImageView,
          recyclerView, textViewToolbar, toolbar, toolbarLayout);
    }
    // The message carries the full resource name of the first missing id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
