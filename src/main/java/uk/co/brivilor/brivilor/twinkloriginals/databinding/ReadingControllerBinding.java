/*
 * Keeps typed references to the twenty-two child views of the reading_controller layout. Among
 * them are a DrawerLayout with a NavigationView, a RecyclerView, a media3 PlayerControlView, a
 * BlurView, two Guidelines and a ProgressBar. Both inflate overloads inflate that layout and hand
 * the root to bind, which can also be called directly on an existing root. bind looks up each ID
 * below the root in alphabetical order of the field names and throws a NullPointerException naming
 * the first one it cannot find, so no binding exists with a missing view. The finished binding
 * holds only these final references, and getRoot returns the ConstraintLayout the search was made
 * under.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ReadingControllerBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind after all twenty-two lookups succeed; a root of any
   * other class fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ShapeableImageView chapterButtonToolbar;

  @NonNull
  public final FrameLayout chapterContent;

  @NonNull
  public final AppBarLayout chapterToolbar;

  /**
   * Found by searching below the ConstraintLayout root, so in this layout the DrawerLayout is
   * nested inside that root rather than being the top view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Guidelines are looked up and required like the visible widgets, so removing either one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * The ID R.id.imageButton_Toolbar is shared with QuizControllerBinding, which expects an
   * ImageButton, while here it must be a ShapeableImageView; passing the wrong layout's root fails
   * on a cast or a missing ID.
   */
  @NonNull
  public final ShapeableImageView imageButtonToolbar;

  /**
   * Typed as the ProgressBar base class, so any ProgressBar subclass carrying this ID passes the
   * lookup.
   */
  @NonNull
  public final ProgressBar linearProgressIndicator;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ShapeableImageView nextImageView;

  /**
   * The lookup casts to PlayerControlView, so the view with this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final PlayerControlView playerView;

  @NonNull
  public final ShapeableImageView previousImageView;

  @NonNull
  public final ConstraintLayout readingControllerInnerCl;

  @NonNull
  public final RelativeLayout readingTitleContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView revealImageButtonToolbar;

  @NonNull
  public final ShapeableImageView settingsButtonToolbar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, and only after every required view was found; the
   * references are stored as given.
   */
  private ReadingControllerBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout buttonsLayout, @NonNull ShapeableImageView chapterButtonToolbar,
      @NonNull FrameLayout chapterContent, @NonNull AppBarLayout chapterToolbar,
      @NonNull DrawerLayout drawerLayout, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull ShapeableImageView imageButtonToolbar,
      @NonNull ProgressBar linearProgressIndicator, @NonNull NavigationView navigationView,
      @NonNull ShapeableImageView nextImageView, @NonNull PlayerControlView playerView,
      @NonNull ShapeableImageView previousImageView,
      @NonNull ConstraintLayout readingControllerInnerCl,
      @NonNull RelativeLayout readingTitleContainer, @NonNull RecyclerView recyclerView,
      @NonNull ShapeableImageView revealImageButtonToolbar,
      @NonNull ShapeableImageView settingsButtonToolbar, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonsLayout = buttonsLayout;
    this.chapterButtonToolbar = chapterButtonToolbar;
    this.chapterContent = chapterContent;
    this.chapterToolbar = chapterToolbar;
    this.drawerLayout = drawerLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imageButtonToolbar = imageButtonToolbar;
    this.linearProgressIndicator = linearProgressIndicator;
    this.navigationView = navigationView;
    this.nextImageView = nextImageView;
    this.playerView = playerView;
    this.previousImageView = previousImageView;
    this.readingControllerInnerCl = readingControllerInnerCl;
    this.readingTitleContainer = readingTitleContainer;
    this.recyclerView = recyclerView;
    this.revealImageButtonToolbar = revealImageButtonToolbar;
    this.settingsButtonToolbar = settingsButtonToolbar;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view the lookups were made under; after the one-argument inflate it is not
    // attached to any parent.
    return rootView;
  }

  @NonNull
  public static ReadingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root without parent layout parameters and detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root that bind needs
    // instead of the parent; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.reading_controller, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the descendants of rootView, so it must be the root of reading_controller
   * or a view holding all the same IDs below it.
   */
  @NonNull
  public static ReadingControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the ID that failed, and the code after
    // the block reports that ID. Because IDs are tried alphabetically, if both navigationView and
    // toolbar are missing, the break happens at R.id.navigationView and only it is named.
    missingId: {
      id = R.id.blurView;
      // The found view is cast to BlurView by the assignment, so a view with this ID but another
      // class throws ClassCastException here.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.buttons_Layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.chapterButton_Toolbar;
      ShapeableImageView chapterButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chapterButtonToolbar == null) {
        break missingId;
      }

      id = R.id.chapterContent;
      FrameLayout chapterContent = ViewBindings.findChildViewById(rootView, id);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.chapterToolbar;
      AppBarLayout chapterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chapterToolbar == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ShapeableImageView imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      ProgressBar linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.next_ImageView;
      ShapeableImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previous_ImageView;
      ShapeableImageView previousImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousImageView == null) {
        break missingId;
      }

      id = R.id.reading_controller_inner_cl;
      ConstraintLayout readingControllerInnerCl = ViewBindings.findChildViewById(rootView, id);
      if (readingControllerInnerCl == null) {
        break missingId;
      }

      id = R.id.reading_title_container;
      RelativeLayout readingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (readingTitleContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reveal_imageButton_Toolbar;
      ShapeableImageView revealImageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (revealImageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.settingsButton_Toolbar;
      ShapeableImageView settingsButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonToolbar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      // Reached only when all twenty-two lookups returned a view.
      return new ReadingControllerBinding((ConstraintLayout) rootView, blurView, buttonsLayout,
          chapterButtonToolbar, chapterContent, chapterToolbar, drawerLayout, guidelineBottom,
          guidelineTop, imageButtonToolbar, linearProgressIndicator, navigationView, nextImageView,
          playerView, previousImageView, readingControllerInnerCl, readingTitleContainer,
          recyclerView, revealImageButtonToolbar, settingsButtonToolbar, titleTextView, toolbar,
          toolbarLayout);
    }
    // getResourceName turns the failing integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
