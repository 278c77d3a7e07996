/*
 * Gives typed access to the book_preview_statistics_view layout: a ConstraintLayout root with an
 * awards RecyclerView and two MaterialTextViews. inflate builds the tree, optionally attaches it
 * and calls bind, which returns the holder only if all three views are found.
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

import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BookPreviewStatisticsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView awardsRecyclerView;

  /**
   * gainMoreAwardsTextView and myProgressTextView share a type, so only their ids keep the two
   * fields apart.
   */
  @NonNull
  public final MaterialTextView gainMoreAwardsTextView;

  @NonNull
  public final MaterialTextView myProgressTextView;

  private BookPreviewStatisticsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView awardsRecyclerView,
      @NonNull MaterialTextView gainMoreAwardsTextView,
      @NonNull MaterialTextView myProgressTextView) {
    this.rootView = rootView;
    this.awardsRecyclerView = awardsRecyclerView;
    this.gainMoreAwardsTextView = gainMoreAwardsTextView;
    this.myProgressTextView = myProgressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookPreviewStatisticsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookPreviewStatisticsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the explicit addView attaches the root instead, so it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.book_preview_statistics_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookPreviewStatisticsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // The three checks run in field order and only the first absent view is reported.
    missingId: {
      id = R.id.awardsRecyclerView;
      RecyclerView awardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (awardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.gainMoreAwardsTextView;
      MaterialTextView gainMoreAwardsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gainMoreAwardsTextView == null) {
        break missingId;
      }

      id = R.id.myProgressTextView;
      MaterialTextView myProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (myProgressTextView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // root that is not a ConstraintLayout causes ClassCastException.
      return new BookPreviewStatisticsViewBinding((ConstraintLayout) rootView, awardsRecyclerView,
          gainMoreAwardsTextView, myProgressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
