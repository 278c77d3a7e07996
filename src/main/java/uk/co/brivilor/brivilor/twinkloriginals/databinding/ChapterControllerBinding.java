/*
 * Gives typed access to the views of the chapter_controller layout, so callers skip repeated id
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind looks up
 * the contents title text view and the recycler view and throws if either is absent. A caller that
 * already holds an inflated view can call bind directly.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ChapterControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind takes both from one cast of the root, so changes through
   * either reference reach one view.
   */
  @NonNull
  public final ConstraintLayout chapterControllerRoot;

  @NonNull
  public final TextView contentsTitleTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChapterControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chapterControllerRoot,
      @NonNull TextView contentsTitleTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chapterControllerRoot = chapterControllerRoot;
    this.contentsTitleTextView = contentsTitleTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static ChapterControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the new layout root rather than the
    // parent, which is what bind needs; attaching happens on the next lines when requested.
    View root = inflater.inflate(R.layout.chapter_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found; if the title view exists but recyclerView does not, id ends as R.id.recyclerView and
    // the message names that resource.
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // child lookup runs.
      ConstraintLayout chapterControllerRoot = (ConstraintLayout) rootView;

      id = R.id.contents_title_TextView;
      TextView contentsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentsTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChapterControllerBinding((ConstraintLayout) rootView, chapterControllerRoot,
          contentsTitleTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
