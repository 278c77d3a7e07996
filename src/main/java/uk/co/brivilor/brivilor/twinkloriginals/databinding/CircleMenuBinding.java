/*
 * Binds the circle_menu layout by inflating it straight into a required parent. It then looks up
 * the main floating action button, the header text and the ring view beneath that parent. The root
 * of this binding is the parent passed in, so getRoot returns that container and not a view
 * created by the layout.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.thirdpartylibraries.circlemenu.RingEffectView;

public final class CircleMenuBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into, or whatever
   * view a caller passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton circleMenuMainButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RingEffectView ringView;

  private CircleMenuBinding(@NonNull View rootView,
      @NonNull FloatingActionButton circleMenuMainButton, @NonNull TextView headerTextView,
      @NonNull RingEffectView ringView) {
    this.rootView = rootView;
    this.circleMenuMainButton = circleMenuMainButton;
    this.headerTextView = headerTextView;
    this.ringView = ringView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This inflate has no detached form, so a null parent is rejected up front with the parameter
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent at once, and bind then searches
    // beneath parent for them.
    inflater.inflate(R.layout.circle_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static CircleMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id is set before each lookup, so the first missing child decides the message; if the
    // button is found but headerTextView is not, the exception names headerTextView.
    missingId: {
      id = R.id.circle_menu_main_button;
      FloatingActionButton circleMenuMainButton = ViewBindings.findChildViewById(rootView, id);
      if (circleMenuMainButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.ring_view;
      RingEffectView ringView = ViewBindings.findChildViewById(rootView, id);
      if (ringView == null) {
        break missingId;
      }

      // No cast is needed, so any view type works as root as long as all three children are found
      // beneath it.
      return new CircleMenuBinding(rootView, circleMenuMainButton, headerTextView, ringView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
