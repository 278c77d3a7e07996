/*
 * Binds the views of the jigsaw_controller layout to typed fields, following the same path as the
 * subscription binding: inflate creates the tree, and bind either returns a fully wired instance
 * or throws a NullPointerException naming the first absent required ID. constrainGuideline is the
 * one lookup with no presence check, so it may be null while every other field is non-null.
 * rootroot is not looked up; it is the root view itself cast to ConstraintLayout, so it and
 * getRoot() return the same object.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A successful bind guarantees every field except constrainGuideline refers to a view that was
 * found under the root.
 */
public final class JigsawControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only field that can be null, so callers must check it before use.
   */
  @Nullable
  public final Guideline constrainGuideline;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Unlike constrainGuideline this guideline is required, and its absence makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final LinearLayout loadingLinearLayout;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final AppCompatSeekBar opacitySeekbar;

  @NonNull
  public final ShapeableImageView outlineImageView;

  @NonNull
  public final RelativeLayout outsidelayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeableImageView puzzleImageView;

  @NonNull
  public final ImageButton puzzleToggleButtonToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same instance as rootView, so changes made through either reference affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout rootroot;

  @NonNull
  public final ImageButton sliderInvisibleImageButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View sliderRelativeLayout;

  @NonNull
  public final ImageButton sliderVisibleImageButton;

  @NonNull
  public final TashieLoader termsLoader;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Every parameter except constrainGuideline is non-null by construction, because bind only calls
   * this after checking each of them; positional order must match the call in bind.
   */
  private JigsawControllerBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline constrainGuideline, @NonNull ConstraintLayout constraintLayout2,
      @NonNull Guideline guideline2, @NonNull ImageButton imageButtonToolbar,
      @NonNull LinearLayout loadingLinearLayout, @NonNull TextView loadingTextView,
      @NonNull AppCompatSeekBar opacitySeekbar, @NonNull ShapeableImageView outlineImageView,
      @NonNull RelativeLayout outsidelayout, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeableImageView puzzleImageView, @NonNull ImageButton puzzleToggleButtonToolbar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootroot,
      @NonNull ImageButton sliderInvisibleImageButton, @NonNull View sliderRelativeLayout,
      @NonNull ImageButton sliderVisibleImageButton, @NonNull TashieLoader termsLoader,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.constrainGuideline = constrainGuideline;
    this.constraintLayout2 = constraintLayout2;
    this.guideline2 = guideline2;
    this.imageButtonToolbar = imageButtonToolbar;
    this.loadingLinearLayout = loadingLinearLayout;
    this.loadingTextView = loadingTextView;
    this.opacitySeekbar = opacitySeekbar;
    this.outlineImageView = outlineImageView;
    this.outsidelayout = outsidelayout;
    this.parentLayout = parentLayout;
    this.puzzleImageView = puzzleImageView;
    this.puzzleToggleButtonToolbar = puzzleToggleButtonToolbar;
    this.recyclerView = recyclerView;
    this.rootroot = rootroot;
    this.sliderInvisibleImageButton = sliderInvisibleImageButton;
    this.sliderRelativeLayout = sliderRelativeLayout;
    this.sliderVisibleImageButton = sliderVisibleImageButton;
    this.termsLoader = termsLoader;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the root that was passed to bind, which is also the object held in rootroot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the XML root's layout attributes have no
   * container to resolve against.
   */
  @NonNull
  public static JigsawControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JigsawControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.jigsaw_controller, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException, so
    // callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the root's subtree, so the result is the same before or after attachment.
    return bind(root);
  }

  /**
   * Resolves the required IDs in order and throws for the first one that is absent; the optional
   * guideline never causes a failure.
   */
  @NonNull
  public static JigsawControllerBinding bind(@NonNull View rootView) {
    int id;
    // Success returns from inside this block, and each break lands on the error path that reads
    // id.
    missingId: {
      // Optional view: may be absent from some layout variants
      Guideline constrainGuideline = ViewBindings.findChildViewById(rootView, R.id.constrain_guideline);

      // id is first assigned here, so the optional guideline lookup above never sets it and its
      // absence can never appear in an error message.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.loading_linear_layout;
      LinearLayout loadingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.opacitySeekbar;
      AppCompatSeekBar opacitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekbar == null) {
        break missingId;
      }

      id = R.id.outline_ImageView;
      ShapeableImageView outlineImageView = ViewBindings.findChildViewById(rootView, id);
      if (outlineImageView == null) {
        break missingId;
      }

      id = R.id.outsidelayout;
      RelativeLayout outsidelayout = ViewBindings.findChildViewById(rootView, id);
      if (outsidelayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.puzzle_ImageView;
      ShapeableImageView puzzleImageView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleImageView == null) {
        break missingId;
      }

      id = R.id.puzzle_Toggle_Button_Toolbar;
      ImageButton puzzleToggleButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (puzzleToggleButtonToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast does not touch id and runs midway through the checks, so a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining IDs are checked.
      ConstraintLayout rootroot = (ConstraintLayout) rootView;

      id = R.id.slider_invisible_ImageButton;
      ImageButton sliderInvisibleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sliderInvisibleImageButton == null) {
        break missingId;
      }

      id = R.id.sliderRelativeLayout;
      View sliderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.slider_visible_ImageButton;
      ImageButton sliderVisibleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sliderVisibleImageButton == null) {
        break missingId;
      }

      id = R.id.termsLoader;
      TashieLoader termsLoader = ViewBindings.findChildViewById(rootView, id);
      if (termsLoader == null) {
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

      // The root is cast again here, giving the same instance already held in rootroot, so
      // getRoot() and rootroot return the same object.
      return new JigsawControllerBinding((ConstraintLayout) rootView, constrainGuideline,
          constraintLayout2, guideline2, imageButtonToolbar, loadingLinearLayout, loadingTextView,
          opacitySeekbar, outlineImageView, outsidelayout, parentLayout, puzzleImageView,
          puzzleToggleButtonToolbar, recyclerView, rootroot, sliderInvisibleImageButton,
          sliderRelativeLayout, sliderVisibleImageButton, termsLoader, textViewToolbar, toolbar,
          toolbarLayout);
    }
    // Turns the ID of the failed lookup into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
