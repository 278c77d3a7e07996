/*
 * Gives typed access to the book_action_menu_controller layout, whose ConstraintLayout root holds
 * one RecyclerView. inflate builds the view tree and passes its root to bind. bind can also take a
 * tree inflated elsewhere, and it either returns a holder with both references or throws, naming
 * the missing view.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BookActionMenuControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookActionRecyclerView;

  private BookActionMenuControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookActionRecyclerView) {
    this.rootView = rootView;
    this.bookActionRecyclerView = bookActionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActionMenuControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActionMenuControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.book_action_menu_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActionMenuControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bookActionRecyclerView;
      // The lookup result is cast to RecyclerView, so a view with this id of another class throws
      // ClassCastException instead of taking the missing-view path.
      RecyclerView bookActionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookActionRecyclerView == null) {
        break missingId;
      }

      return new BookActionMenuControllerBinding((ConstraintLayout) rootView,
          bookActionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
