/*
 * Gives typed access to the chapter_cell layout: a ConstraintLayout root with a chapter index text
 * view and a page text view. inflate builds and optionally attaches the tree, then bind finds both
 * views or throws naming the first one missing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ChapterCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain TextView, so any TextView subclass with this id passes bind, while
   * pageTextView accepts only an AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final TextView chapterIndexTextView;

  @NonNull
  public final AppCompatTextView pageTextView;

  private ChapterCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterIndexTextView, @NonNull AppCompatTextView pageTextView) {
    this.rootView = rootView;
    this.chapterIndexTextView = chapterIndexTextView;
    this.pageTextView = pageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is attached only by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.chapterIndexTextView;
      TextView chapterIndexTextView = ViewBindings.findChildViewById(rootView, id);
      if (chapterIndexTextView == null) {
        break missingId;
      }

      id = R.id.pageTextView;
      AppCompatTextView pageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTextView == null) {
        break missingId;
      }

      return new ChapterCellBinding((ConstraintLayout) rootView, chapterIndexTextView,
          pageTextView);
    }
    // id is the chapterIndexTextView or pageTextView id, whichever lookup failed first, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
