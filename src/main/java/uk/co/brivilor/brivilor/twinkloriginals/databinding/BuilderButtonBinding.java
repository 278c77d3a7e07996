/*
 * Gives typed access to the builder_button layout, whose FrameLayout root holds four buttons: two
 * AppCompatButtons and two AppCompatImageButtons. inflate builds the tree, optionally attaches it
 * and calls bind. bind returns a holder only when all four buttons are present in the layout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BuilderButtonBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout rather than ConstraintLayout, so the layout's root element
   * must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton genericButton;

  @NonNull
  public final AppCompatButton genericButtonBorder;

  /**
   * genericCircularButton and genericImagebutton have the same type; nothing but their ids
   * distinguishes them here.
   */
  @NonNull
  public final AppCompatImageButton genericCircularButton;

  @NonNull
  public final AppCompatImageButton genericImagebutton;

  private BuilderButtonBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton genericButton, @NonNull AppCompatButton genericButtonBorder,
      @NonNull AppCompatImageButton genericCircularButton,
      @NonNull AppCompatImageButton genericImagebutton) {
    this.rootView = rootView;
    this.genericButton = genericButton;
    this.genericButtonBorder = genericButtonBorder;
    this.genericCircularButton = genericCircularButton;
    this.genericImagebutton = genericImagebutton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuilderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuilderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the explicit addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.builder_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuilderButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first missing button, leaving id set to it so the error names that one.
    missingId: {
      id = R.id.generic_button;
      // The found view is cast to AppCompatButton, so a view with this id that is not an
      // AppCompatButton fails with ClassCastException rather than the missing-view error.
      AppCompatButton genericButton = ViewBindings.findChildViewById(rootView, id);
      if (genericButton == null) {
        break missingId;
      }

      id = R.id.generic_button_border;
      AppCompatButton genericButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (genericButtonBorder == null) {
        break missingId;
      }

      id = R.id.generic_circular_button;
      AppCompatImageButton genericCircularButton = ViewBindings.findChildViewById(rootView, id);
      if (genericCircularButton == null) {
        break missingId;
      }

      id = R.id.generic_imagebutton;
      AppCompatImageButton genericImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (genericImagebutton == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all four lookups succeed.
      return new BuilderButtonBinding((FrameLayout) rootView, genericButton, genericButtonBorder,
          genericCircularButton, genericImagebutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
