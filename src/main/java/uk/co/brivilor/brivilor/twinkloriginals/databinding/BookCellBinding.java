/*
 * Gives typed access to the book_cell layout: its ConstraintLayout root and eleven views found
 * under it by id. inflate builds the tree, attaches it to a parent when asked, then calls bind.
 * bind looks the views up in a fixed order and stops at the first one that is absent, throwing
 * with that view's resource name. All references are final, so the holder describes one view tree
 * for its whole life.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class BookCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  /**
   * Same object as the private rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout bookCellRoot;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final ImageView completedImageView;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final TashieLoader downloadingAllDots;

  @NonNull
  public final TashieLoader downloadingDots;

  /**
   * Guidelines are looked up like any other child, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline endConstrainGuideline;

  @NonNull
  public final ImageView fullAudiobookImageView;

  @NonNull
  public final Guideline initialConstrainGuideline;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final ImageView listenAndFollowImageView;

  private BookCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeContainer, @NonNull ConstraintLayout bookCellRoot,
      @NonNull ShapeableImageView colourImageView, @NonNull ImageView completedImageView,
      @NonNull ImageView downloadImageView, @NonNull TashieLoader downloadingAllDots,
      @NonNull TashieLoader downloadingDots, @NonNull Guideline endConstrainGuideline,
      @NonNull ImageView fullAudiobookImageView, @NonNull Guideline initialConstrainGuideline,
      @NonNull LinearProgressIndicator linearProgressIndicator,
      @NonNull ImageView listenAndFollowImageView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.bookCellRoot = bookCellRoot;
    this.colourImageView = colourImageView;
    this.completedImageView = completedImageView;
    this.downloadImageView = downloadImageView;
    this.downloadingAllDots = downloadingAllDots;
    this.downloadingDots = downloadingDots;
    this.endConstrainGuideline = endConstrainGuideline;
    this.fullAudiobookImageView = fullAudiobookImageView;
    this.initialConstrainGuideline = initialConstrainGuideline;
    this.linearProgressIndicator = linearProgressIndicator;
    this.listenAndFollowImageView = listenAndFollowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens only through addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.book_cell, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child is missing the exception comes after the
      // parent already holds the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the error code below it; reaching the return
    // inside means every child was found.
    missingId: {
      id = R.id.badgeContainer;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // This cast runs after the first lookup, so a root of another class throws
      // ClassCastException only if badgeContainer was found; otherwise the missing-view error
      // comes first.
      ConstraintLayout bookCellRoot = (ConstraintLayout) rootView;

      id = R.id.colour_ImageView;
      // findChildViewById is generic and its result is cast to the declared type, so a view with
      // this id but another class throws ClassCastException instead of returning null.
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.completed_ImageView;
      ImageView completedImageView = ViewBindings.findChildViewById(rootView, id);
      if (completedImageView == null) {
        break missingId;
      }

      id = R.id.download_ImageView;
      ImageView downloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.downloadingAllDots;
      TashieLoader downloadingAllDots = ViewBindings.findChildViewById(rootView, id);
      if (downloadingAllDots == null) {
        break missingId;
      }

      id = R.id.downloadingDots;
      TashieLoader downloadingDots = ViewBindings.findChildViewById(rootView, id);
      if (downloadingDots == null) {
        break missingId;
      }

      id = R.id.end_constrain_guideline;
      Guideline endConstrainGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endConstrainGuideline == null) {
        break missingId;
      }

      id = R.id.full_audiobook_ImageView;
      ImageView fullAudiobookImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullAudiobookImageView == null) {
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

      id = R.id.listen_and_follow_ImageView;
      ImageView listenAndFollowImageView = ViewBindings.findChildViewById(rootView, id);
      if (listenAndFollowImageView == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, so the private root and bookCellRoot end up as
      // the same object.
      return new BookCellBinding((ConstraintLayout) rootView, badgeContainer, bookCellRoot,
          colourImageView, completedImageView, downloadImageView, downloadingAllDots,
          downloadingDots, endConstrainGuideline, fullAudiobookImageView, initialConstrainGuideline,
          linearProgressIndicator, listenAndFollowImageView);
    }
    // id still holds the value whose lookup returned null; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
