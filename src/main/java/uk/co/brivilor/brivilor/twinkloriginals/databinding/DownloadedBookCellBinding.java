/*
 * Holds typed references to the downloaded_book_cell layout. It is a cell with title, date, level
 * and size TextViews, a colour image, a delete image and a text LinearLayout under a root
 * ConstraintLayout. inflate turns the layout resource into views and hands the root to bind. bind
 * finds the eight children in order and either returns a binding with all of them or throws a
 * NullPointerException naming the first id it did not find.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class DownloadedBookCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not the same object as rootView. bind finds it by id among the root's descendants, so
   * the layout must put book_cell_root on a child and not on the top view, or this lookup fails.
   */
  @NonNull
  public final ConstraintLayout bookCellRoot;

  @NonNull
  public final TextView bookTitleTextView;

  @NonNull
  public final ShapeableImageView colourImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final LinearLayout textLinearLayout;

  /**
   * Private; bind is the only caller, and it supplies the views in field order once each one has
   * been found.
   */
  private DownloadedBookCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookCellRoot, @NonNull TextView bookTitleTextView,
      @NonNull ShapeableImageView colourImageView, @NonNull TextView dateTextView,
      @NonNull ImageView deleteImageView, @NonNull TextView levelTextView,
      @NonNull TextView sizeTextView, @NonNull LinearLayout textLinearLayout) {
    this.rootView = rootView;
    this.bookCellRoot = bookCellRoot;
    this.bookTitleTextView = bookTitleTextView;
    this.colourImageView = colourImageView;
    this.dateTextView = dateTextView;
    this.deleteImageView = deleteImageView;
    this.levelTextView = levelTextView;
    this.sizeTextView = sizeTextView;
    this.textLinearLayout = textLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadedBookCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a cell with no parent and no container layout params, which the caller must attach
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedBookCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the inflater never attaches it.
    View root = inflater.inflate(R.layout.downloaded_book_cell, parent, false);
    // A null parent with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedBookCellBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps it pointing at the view that came back null, so the
    // block can exit early with the right name for the error.
    missingId: {
      id = R.id.book_cell_root;
      ConstraintLayout bookCellRoot = ViewBindings.findChildViewById(rootView, id);
      if (bookCellRoot == null) {
        break missingId;
      }

      id = R.id.bookTitleTextView;
      TextView bookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleTextView == null) {
        break missingId;
      }

      id = R.id.colour_ImageView;
      ShapeableImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.levelTextView;
      TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.sizeTextView;
      TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.text_linear_layout;
      LinearLayout textLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLinearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the cell's top view is not a ConstraintLayout, even
      // after all lookups have succeeded.
      return new DownloadedBookCellBinding((ConstraintLayout) rootView, bookCellRoot, bookTitleTextView, colourImageView, dateTextView, deleteImageView, levelTextView, sizeTextView, textLinearLayout);
    }
    // Converts the id left by the failed lookup into a name such as package:id/sizeTextView for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
