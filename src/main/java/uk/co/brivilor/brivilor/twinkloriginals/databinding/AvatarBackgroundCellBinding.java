/*
 * Wraps the avatar_background_cell layout: its ConstraintLayout root plus an image view, a text
 * view and a selection image view. The inflate overloads create the tree and defer to bind. bind
 * resolves the three children by id in a set order and either returns a filled instance or throws,
 * naming the first child it could not find.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AvatarBackgroundCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final MaterialTextView noImageTextView;

  @NonNull
  public final ImageView selectedImageView;

  private AvatarBackgroundCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView colourImageView, @NonNull MaterialTextView noImageTextView,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.colourImageView = colourImageView;
    this.noImageTextView = noImageTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBackgroundCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarBackgroundCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. addView below does it only when asked, and it
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.avatar_background_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarBackgroundCellBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the code after this block, reached only by break,
    // reports the one that returned null. With colour_ImageView present and noImageTextView
    // absent, the message names noImageTextView.
    missingId: {
      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.noImageTextView;
      MaterialTextView noImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noImageTextView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new AvatarBackgroundCellBinding((ConstraintLayout) rootView, colourImageView,
          noImageTextView, selectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
