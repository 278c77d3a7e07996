/*
 * Binds the book_action_cell layout, a ConstraintLayout holding an action image and an action
 * label. The inflate overloads build the tree and defer to bind, which finds both children by id
 * and throws, naming the first that is missing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BookActionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final TextView actionTextView;

  private BookActionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionImageView, @NonNull TextView actionTextView) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.actionTextView = actionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below does so only when asked, and throws for a
    // null parent.
    View root = inflater.inflate(R.layout.book_action_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActionCellBinding bind(@NonNull View rootView) {
    int id;
    // If actionImageView is present but actionTextView is not, id was last set to
    // R.id.actionTextView, so the break leaves the error pointing at it.
    missingId: {
      id = R.id.actionImageView;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      // Both children were found by now. A root of another type throws ClassCastException in this
      // cast.
      return new BookActionCellBinding((ConstraintLayout) rootView, actionImageView,
          actionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
