/*
 * Holds typed references to the twelve child views of the try_controller layout: a toolbar with
 * its AppBarLayout, text and image button, a ViewPager2, left and right guidelines, a progress
 * indicator, a next image, and skip and subscribe buttons inside a RelativeLayout, under a
 * ConstraintLayout root. Both inflate methods pass the inflated root to bind. bind looks up each
 * child by id in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that names it. Only when all twelve are found does it cast the root and call the private
 * constructor, so every public field of an instance is non-null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.try_controller}.
 *
 * @see ViewBinding
 * @see R.layout#try_controller
 */
public final class TryControllerBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; the layout has no separate public field for
   * its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final LinearLayout customProgressIndicator;

  /**
   * Guideline is a ConstraintLayout helper view; it is still a required child here, and bind fails
   * if it is absent.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind after all twelve lookups succeed, so no argument is null.
   */
  private TryControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonsContainer, @NonNull LinearLayout customProgressIndicator,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageButton imageButtonToolbar, @NonNull ImageView nextImageView,
      @NonNull MaterialButton skipButton, @NonNull MaterialButton subscribeButton,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.customProgressIndicator = customProgressIndicator;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageButtonToolbar = imageButtonToolbar;
    this.nextImageView = nextImageView;
    this.skipButton = skipButton;
    this.subscribeButton = subscribeButton;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because it would then return parent instead of the new
    // root; parent, if given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.try_controller, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryControllerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from buttonsContainer to view_pager, and each break leaves id at
    // the view just tried; for example, if every view up to subscribe_button is found but
    // textView_Toolbar is not, the exception names textView_Toolbar.
    missingId: {
      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.customProgressIndicator;
      LinearLayout customProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customProgressIndicator == null) {
        break missingId;
      }

      // The two guideline lookups are checked like any view, so a layout variant without them
      // cannot be bound.
      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.next_ImageView;
      ImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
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

      // The last lookup; passing it means every required child exists and only the root cast
      // remains.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and
      // this happens only after every child has been found.
      return new TryControllerBinding((ConstraintLayout) rootView, buttonsContainer,
          customProgressIndicator, guidelineLeft, guidelineRight, imageButtonToolbar, nextImageView,
          skipButton, subscribeButton, textViewToolbar, toolbar, toolbarLayout, viewPager);
    }
    // getResourceName maps the numeric id held in id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
