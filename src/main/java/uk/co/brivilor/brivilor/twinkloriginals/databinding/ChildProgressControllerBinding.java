/*
 * Wraps the child_progress_controller layout and holds only its root ConstraintLayout, since no
 * child views are looked up. inflate builds the layout and passes the root to bind, which rejects
 * null and casts.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ChildProgressControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ChildProgressControllerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProgressControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildProgressControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_progress_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProgressControllerBinding bind(@NonNull View rootView) {
    // The annotation does not stop a Java caller from passing null, and casting null would not
    // throw, so this check stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ChildProgressControllerBinding((ConstraintLayout) rootView);
  }
}
