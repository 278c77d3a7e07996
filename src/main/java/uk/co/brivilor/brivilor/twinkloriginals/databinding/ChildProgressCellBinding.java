/*
 * Binds the child_progress_cell layout, giving typed final fields for seven child views beneath a
 * ConstraintLayout root, two of them Guideline helpers. Callers normally use inflate, which builds
 * the layout and hands its root to bind. bind checks each child by id in declaration order and
 * throws as soon as one is absent. Only a fully populated binding is ever returned.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ChildProgressCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout awardsContainer;

  @NonNull
  public final RecyclerView awardsRecyclerView;

  @NonNull
  public final ShapeableImageView bookCoverImageView;

  @NonNull
  public final MaterialTextView dateTextView;

  /**
   * Guidelines draw nothing; keeping them here lets callers move constraint positions, for example
   * with setGuidelinePercent, without a separate id lookup.
   */
  @NonNull
  public final Guideline endConstrainGuideline;

  @NonNull
  public final Guideline initialConstrainGuideline;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private ChildProgressCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout awardsContainer, @NonNull RecyclerView awardsRecyclerView,
      @NonNull ShapeableImageView bookCoverImageView, @NonNull MaterialTextView dateTextView,
      @NonNull Guideline endConstrainGuideline, @NonNull Guideline initialConstrainGuideline,
      @NonNull LinearProgressIndicator linearProgressIndicator) {
    this.rootView = rootView;
    this.awardsContainer = awardsContainer;
    this.awardsRecyclerView = awardsRecyclerView;
    this.bookCoverImageView = bookCoverImageView;
    this.dateTextView = dateTextView;
    this.endConstrainGuideline = endConstrainGuideline;
    this.initialConstrainGuideline = initialConstrainGuideline;
    this.linearProgressIndicator = linearProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProgressCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the cell detached; the caller is responsible for adding
    // the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildProgressCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the cell root and not parent, which keeps
    // the later cast in bind valid.
    View root = inflater.inflate(R.layout.child_progress_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProgressCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order below and the first miss ends the block; if the first four views
    // are found but end_constrain_guideline is absent, id holds that guideline's id and the
    // message names it.
    missingId: {
      id = R.id.awardsContainer;
      LinearLayout awardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (awardsContainer == null) {
        break missingId;
      }

      id = R.id.awardsRecyclerView;
      RecyclerView awardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (awardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_cover_ImageView;
      ShapeableImageView bookCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      MaterialTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.end_constrain_guideline;
      Guideline endConstrainGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endConstrainGuideline == null) {
        break missingId;
      }

      id = R.id.initial_constrain_guideline;
      Guideline initialConstrainGuideline = ViewBindings.findChildViewById(rootView, id);
      if (initialConstrainGuideline == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ChildProgressCellBinding((ConstraintLayout) rootView, awardsContainer,
          awardsRecyclerView, bookCoverImageView, dateTextView, endConstrainGuideline,
          initialConstrainGuideline, linearProgressIndicator);
    }
    // The id left from the failed lookup is turned into a readable resource name so the exception
    // names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
