/*
 * Holds typed references to the views of the reading_side_menu layout: a close button, a header
 * image and text, an options RecyclerView, an enclosing RelativeLayout and the ConstraintLayout
 * root. Both inflate methods end in bind, which finds each child by id and only then calls the
 * private constructor. A missing child makes bind throw, and a root of another type fails its
 * cast, so any instance it returns has every field set.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * A class that implements {@link ViewBinding} interface for the objects that are associated with the
 * XML layout referenced as
 * {@code R.layout.reading_side_menu}.
 *
 * @see ViewBinding
 * @see R.layout#reading_side_menu
 */
public final class ReadingSideMenuBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; it is the same object as rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView closeButton;

  @NonNull
  public final RelativeLayout enclosingRelLayout;

  @NonNull
  public final ShapeableImageView headerImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is assigned once and is
   * never null.
   */
  private ReadingSideMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView closeButton, @NonNull RelativeLayout enclosingRelLayout,
      @NonNull ShapeableImageView headerImageView, @NonNull TextView headerTextView,
      @NonNull RecyclerView optionsRecyclerView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.enclosingRelLayout = enclosingRelLayout;
    this.headerImageView = headerImageView;
    this.headerTextView = headerTextView;
    this.optionsRecyclerView = optionsRecyclerView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is attached nowhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater would otherwise return the parent
    // rather than the new root that bind needs; passing parent still lets the inflater build
    // layout parameters that suit it.
    View root = inflater.inflate(R.layout.reading_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSideMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error code below the block, and id still holds the id tried
    // last, so the message names the view that was missing: if closeButton is found but
    // enclosing_rel_Layout is not, the exception names enclosing_rel_Layout.
    missingId: {
      id = R.id.closeButton;
      ShapeableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.enclosing_rel_Layout;
      RelativeLayout enclosingRelLayout = ViewBindings.findChildViewById(rootView, id);
      if (enclosingRelLayout == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ShapeableImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.optionsRecyclerView;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      // The root is reused here rather than looked up by id; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ReadingSideMenuBinding((ConstraintLayout) rootView, closeButton,
          enclosingRelLayout, headerImageView, headerTextView, optionsRecyclerView,
          rootConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
