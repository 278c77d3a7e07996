/*
 * Binds the options_menu_controller layout: inflate produces the view tree and bind fills seven
 * public final fields, six by looking up ids beneath the root and one by taking the root itself.
 * Lookups run in a fixed order and stop at the first absent view, so one call reports at most one
 * missing id. The holder keeps no state besides these view references and the root returned by
 * getRoot.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class OptionsMenuControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ShapeableImageView closeButton;

  @NonNull
  public final ShapeableImageView headerImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  /**
   * Same object as rootView: the layout's root carries this id, and because child lookup never
   * matches the root, bind assigns it by cast rather than by search.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final MaterialTextView subTextView;

  private OptionsMenuControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ShapeableImageView closeButton,
      @NonNull ShapeableImageView headerImageView, @NonNull TextView headerTextView,
      @NonNull RecyclerView optionsRecyclerView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull MaterialTextView subTextView) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.headerImageView = headerImageView;
    this.headerTextView = headerTextView;
    this.optionsRecyclerView = optionsRecyclerView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsMenuControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsMenuControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout parameters;
    // attachment follows only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.options_menu_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsMenuControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left at the value just tried; falling
    // through to the code below is the only failure path.
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ShapeableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // Taken from the root between the recycler and subtitle lookups, so it adds no missing-id
      // case; only the cast can fail here.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.subTextView;
      MaterialTextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // The first argument and rootConstraintLayout are the same root instance, so getRoot() and
      // the public field always refer to one view.
      return new OptionsMenuControllerBinding((ConstraintLayout) rootView, buttonsContainer,
          closeButton, headerImageView, headerTextView, optionsRecyclerView, rootConstraintLayout,
          subTextView);
    }
    // Example: if the layout lacked subTextView, the five earlier lookups succeed, id equals
    // R.id.subTextView here, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
