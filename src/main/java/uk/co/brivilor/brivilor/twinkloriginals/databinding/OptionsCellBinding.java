/*
 * Builds the holder for one options_cell layout: inflate creates the view tree and hands it to
 * bind, which needs a ConstraintLayout root with a ShapeableImageView carrying id option_ImageView
 * somewhere beneath it. When views are already inflated, bind can be called on their root
 * directly, skipping inflation.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class OptionsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView optionImageView;

  private OptionsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView optionImageView) {
    this.rootView = rootView;
    this.optionImageView = optionImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done separately so the root is
    // added once, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.options_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.option_ImageView;
      // The lookup covers descendants of the root, not the root itself.
      ShapeableImageView optionImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException instead of the missing-id message.
      return new OptionsCellBinding((ConstraintLayout) rootView, optionImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every null lookup ends here: the numeric id becomes its resource name, so the exception
    // tells which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
