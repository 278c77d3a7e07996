/*
 * Binds the parent_gate layout: inflate creates the view tree and passes the root to bind, which
 * looks up nine views by id beneath a ConstraintLayout root, covering two guidelines, the toolbar
 * pieces, an image, a text view and a LinearLayout. Lookups run in declaration order and stop at
 * the first absent id, which the thrown NullPointerException names. Every field is filled together
 * or none is, since the holder is built only after all lookups succeed.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ParentGateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are views placed in the layout to position others; bind still requires both to
   * exist, so removing one from the layout breaks binding.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final MaterialTextView materialTextView;

  /**
   * Despite its id, this LinearLayout is found by searching beneath the root, so it is a
   * descendant and never the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  private ParentGateBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageButton imageButtonToolbar,
      @NonNull ShapeableImageView imageView, @NonNull MaterialTextView materialTextView,
      @NonNull LinearLayout rootLayout, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageButtonToolbar = imageButtonToolbar;
    this.imageView = imageView;
    this.materialTextView = materialTextView;
    this.rootLayout = rootLayout;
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
  public static ParentGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout parameters but not attached; the branch below
    // attaches it once when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.parent_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentGateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on break the label's exit path knows exactly which
    // view was absent.
    missingId: {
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

      // The toolbar's image button and text view are looked up from the root, not from the
      // toolbar, so they only need to be somewhere beneath the root.
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      // Searches descendants only, which is why a view with this id at the very root would not be
      // found here.
      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      // Toolbar and its enclosing AppBarLayout are separate required views; a layout that kept one
      // and dropped the other fails with the dropped id.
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

      // Reached only when all nine lookups returned views; the cast needs a ConstraintLayout root.
      return new ParentGateBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          imageButtonToolbar, imageView, materialTextView, rootLayout, textViewToolbar, toolbar,
          toolbarLayout);
    }
    // Example: if imageButton_Toolbar were absent, the two guideline lookups pass, id equals
    // R.id.imageButton_Toolbar, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
