/*
 * Binding for the adult_area_setting_cell layout, made of an image and a text label inside a
 * ConstraintLayout root. bind checks for the two children by id and throws a NullPointerException
 * naming the first missing one. The root is exposed both through getRoot and as rootConLayout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AdultAreaSettingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: it is taken from the cast root in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootConLayout;

  @NonNull
  public final ShapeableImageView settingsImageView;

  @NonNull
  public final MaterialTextView settingsTextView;

  private AdultAreaSettingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConLayout, @NonNull ShapeableImageView settingsImageView,
      @NonNull MaterialTextView settingsTextView) {
    this.rootView = rootView;
    this.rootConLayout = rootConLayout;
    this.settingsImageView = settingsImageView;
    this.settingsTextView = settingsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdultAreaSettingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdultAreaSettingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adult_area_setting_cell, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdultAreaSettingCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup. The result is the view passed in, not a child
      // of it.
      ConstraintLayout rootConLayout = (ConstraintLayout) rootView;

      id = R.id.settings_ImageView;
      ShapeableImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.settings_TextView;
      MaterialTextView settingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rootConLayout.
      return new AdultAreaSettingCellBinding((ConstraintLayout) rootView, rootConLayout,
          settingsImageView, settingsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
