/*
 * Holds typed references to the views of the fragment_subscription layout, so screen code can
 * reach them without repeated findViewById calls. Either inflate overload builds the view tree and
 * passes its root to bind, and bind can also be called on a root that was inflated elsewhere. bind
 * looks up all thirty-two IDs in a fixed order and builds an instance only when every one is
 * found, so each public field is non-null afterwards. The first absent ID stops the lookup and is
 * reported by resource name in a NullPointerException, and the root itself must be a
 * ConstraintLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * Instances exist only through bind, so holding one means every listed view was present under the
 * root when it was bound.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the root keeps its ConstraintLayout type while
   * still satisfying the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accessImageView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView connectionLabel;

  @NonNull
  public final ImageView favouriteImageView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final LinearLayout loadingDotsContainer;

  @NonNull
  public final ShapeableImageView loadingImageView;

  /**
   * Paired with loadingIndicatorOverlayRelLayout below; each is bound by its own ID, so renaming
   * one ID in the layout breaks only that lookup.
   */
  @NonNull
  public final MaterialCardView loadingIndicatorOverlay;

  @NonNull
  public final ConstraintLayout loadingIndicatorOverlayRelLayout;

  @NonNull
  public final AppCompatImageView mascotImageView;

  @NonNull
  public final MaterialCardView materialCardView;

  /**
   * One of three TashieLoader fields, with successLoader and termsLoader; they share a type but
   * are separate views with separate IDs.
   */
  @NonNull
  public final TashieLoader networkOverlayLoader;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final LinearLayout processLoadingLayout;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final TextView subPointOne;

  @NonNull
  public final TextView subPointThree;

  /**
   * Fields follow alphabetical order of their names, which is why subPointTwo comes after
   * subPointThree; the constructor parameters use the same order.
   */
  @NonNull
  public final TextView subPointTwo;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final TashieLoader successLoader;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final RelativeLayout termsHolder;

  @NonNull
  public final TashieLoader termsLoader;

  @NonNull
  public final ScrollView termsScrollView;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final LinearLayoutCompat textStackView;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final RelativeLayout thirdPointRelLay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final ImageView trackImageView;

  /**
   * Arguments are positional, and several neighbours share a type (subPointOne, subPointThree and
   * subPointTwo are all TextView), so a reordered call still compiles but wires the wrong views;
   * keep it in step with the call in bind.
   */
  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accessImageView, @NonNull BlurView blurView,
      @NonNull TextView connectionLabel, @NonNull ImageView favouriteImageView,
      @NonNull ImageButton imageButtonToolbar, @NonNull LinearLayout loadingDotsContainer,
      @NonNull ShapeableImageView loadingImageView,
      @NonNull MaterialCardView loadingIndicatorOverlay,
      @NonNull ConstraintLayout loadingIndicatorOverlayRelLayout,
      @NonNull AppCompatImageView mascotImageView, @NonNull MaterialCardView materialCardView,
      @NonNull TashieLoader networkOverlayLoader, @NonNull TextView priceLabel,
      @NonNull TextView privacyButton, @NonNull LinearLayout processLoadingLayout,
      @NonNull MaterialButton restoreButton, @NonNull TextView subPointOne,
      @NonNull TextView subPointThree, @NonNull TextView subPointTwo,
      @NonNull MaterialButton subscribeButton, @NonNull TashieLoader successLoader,
      @NonNull TextView termsButton, @NonNull RelativeLayout termsHolder,
      @NonNull TashieLoader termsLoader, @NonNull ScrollView termsScrollView,
      @NonNull TextView termsTextView, @NonNull LinearLayoutCompat textStackView,
      @NonNull TextView textViewToolbar, @NonNull RelativeLayout thirdPointRelLay,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull ImageView trackImageView) {
    // References are stored as given, so the fields point at the live views in the inflated tree
    // and reflect any later change made to them.
    this.rootView = rootView;
    this.accessImageView = accessImageView;
    this.blurView = blurView;
    this.connectionLabel = connectionLabel;
    this.favouriteImageView = favouriteImageView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.loadingDotsContainer = loadingDotsContainer;
    this.loadingImageView = loadingImageView;
    this.loadingIndicatorOverlay = loadingIndicatorOverlay;
    this.loadingIndicatorOverlayRelLayout = loadingIndicatorOverlayRelLayout;
    this.mascotImageView = mascotImageView;
    this.materialCardView = materialCardView;
    this.networkOverlayLoader = networkOverlayLoader;
    this.priceLabel = priceLabel;
    this.privacyButton = privacyButton;
    this.processLoadingLayout = processLoadingLayout;
    this.restoreButton = restoreButton;
    this.subPointOne = subPointOne;
    this.subPointThree = subPointThree;
    this.subPointTwo = subPointTwo;
    this.subscribeButton = subscribeButton;
    this.successLoader = successLoader;
    this.termsButton = termsButton;
    this.termsHolder = termsHolder;
    this.termsLoader = termsLoader;
    this.termsScrollView = termsScrollView;
    this.termsTextView = termsTextView;
    this.textStackView = textStackView;
    this.textViewToolbar = textViewToolbar;
    this.thirdPointRelLay = thirdPointRelLay;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.trackImageView = trackImageView;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the view a fragment or
   * activity attaches or returns as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with a null parent the inflater has
   * no container to build layout params from the XML root's layout attributes.
   */
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when a container is available so its layout params apply to the root.
   */
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root itself rather
    // than the parent; attachment is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the root's own subtree, so binding gives the same result whether or not
    // the root was just added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree came from this layout, for example the view a fragment already
   * inflated, and throws rather than returning a partial binding.
   */
  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the ID of the
    // lookup that failed.
    int id;
    // Success returns from inside this block; every break skips that return and falls through to
    // the error path. For example, if blurView is absent, id holds R.id.blurView at the break and
    // the message names that ID.
    missingId: {
      // Each ID is assigned before its lookup, so only the first missing view in this order is
      // reported even when several are absent.
      id = R.id.access_ImageView;
      ImageView accessImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessImageView == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.connectionLabel;
      TextView connectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionLabel == null) {
        break missingId;
      }

      id = R.id.favourite_ImageView;
      ImageView favouriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImageView == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.loadingDotsContainer;
      LinearLayout loadingDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsContainer == null) {
        break missingId;
      }

      id = R.id.loading_ImageView;
      ShapeableImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorOverlay;
      MaterialCardView loadingIndicatorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorOverlay == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorOverlayRelLayout;
      ConstraintLayout loadingIndicatorOverlayRelLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorOverlayRelLayout == null) {
        break missingId;
      }

      id = R.id.mascotImageView;
      AppCompatImageView mascotImageView = ViewBindings.findChildViewById(rootView, id);
      if (mascotImageView == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.networkOverlayLoader;
      TashieLoader networkOverlayLoader = ViewBindings.findChildViewById(rootView, id);
      if (networkOverlayLoader == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      TextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.processLoadingLayout;
      LinearLayout processLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (processLoadingLayout == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.sub_point_one;
      TextView subPointOne = ViewBindings.findChildViewById(rootView, id);
      if (subPointOne == null) {
        break missingId;
      }

      id = R.id.sub_point_three;
      TextView subPointThree = ViewBindings.findChildViewById(rootView, id);
      if (subPointThree == null) {
        break missingId;
      }

      id = R.id.sub_point_two;
      TextView subPointTwo = ViewBindings.findChildViewById(rootView, id);
      if (subPointTwo == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.successLoader;
      TashieLoader successLoader = ViewBindings.findChildViewById(rootView, id);
      if (successLoader == null) {
        break missingId;
      }

      id = R.id.termsButton;
      TextView termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.termsHolder;
      RelativeLayout termsHolder = ViewBindings.findChildViewById(rootView, id);
      if (termsHolder == null) {
        break missingId;
      }

      id = R.id.termsLoader;
      TashieLoader termsLoader = ViewBindings.findChildViewById(rootView, id);
      if (termsLoader == null) {
        break missingId;
      }

      id = R.id.termsScrollView;
      ScrollView termsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsScrollView == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = R.id.textStackView;
      LinearLayoutCompat textStackView = ViewBindings.findChildViewById(rootView, id);
      if (textStackView == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      id = R.id.third_point_relLay;
      RelativeLayout thirdPointRelLay = ViewBindings.findChildViewById(rootView, id);
      if (thirdPointRelLay == null) {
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

      id = R.id.track_ImageView;
      ImageView trackImageView = ViewBindings.findChildViewById(rootView, id);
      if (trackImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after every lookup has succeeded.
      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, accessImageView, blurView,
          connectionLabel, favouriteImageView, imageButtonToolbar, loadingDotsContainer,
          loadingImageView, loadingIndicatorOverlay, loadingIndicatorOverlayRelLayout,
          mascotImageView, materialCardView, networkOverlayLoader, priceLabel, privacyButton,
          processLoadingLayout, restoreButton, subPointOne, subPointThree, subPointTwo,
          subscribeButton, successLoader, termsButton, termsHolder, termsLoader, termsScrollView,
          termsTextView, textStackView, textViewToolbar, thirdPointRelLay, toolbar, toolbarLayout,
          trackImageView);
    }
    // Turns the numeric ID into its full resource name, in the package:type/entry form, so the
    // message is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because each field is declared non-null and a missing
    // view would otherwise surface later as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
