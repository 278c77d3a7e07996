/*
 * Wraps the alert_controller layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind, which finds
 * each required child by id, checks that it is present, and passes them all to the private
 * constructor. bind can also wrap a tree inflated elsewhere, provided its root is a
 * ConstraintLayout. An instance exists only once every listed view has been found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AlertControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ShapeableImageView headerImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialCardView popUpContainer;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field of one is non-null.
   */
  private AlertControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ShapeableImageView headerImageView,
      @NonNull TextView headerTextView, @NonNull KonfettiView konfettiView,
      @NonNull MaterialTextView messageTextView, @NonNull MaterialCardView popUpContainer,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.headerImageView = headerImageView;
    this.headerTextView = headerTextView;
    this.konfettiView = konfettiView;
    this.messageTextView = messageTextView;
    this.popUpContainer = popUpContainer;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it yet; a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.alert_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertControllerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Each step stores id before its lookup, so after a break id still names the view that failed;
    // lookups run in a fixed order and only the first absent one is reported.
    missingId: {
      id = R.id.buttonsContainer;
      // The lookup searches the root's children and the result is cast to the declared type, so a
      // view with this id but another class throws ClassCastException instead of breaking out.
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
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

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.popUp_Container;
      MaterialCardView popUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (popUpContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this field and getRoot give the same view; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new AlertControllerBinding((ConstraintLayout) rootView, buttonsContainer,
          headerImageView, headerTextView, konfettiView, messageTextView, popUpContainer,
          rootConstraintLayout);
    }
    // getResourceName returns a name of the form package:id/entry, so a missing konfettiView gives
    // the message text followed by a name ending in :id/konfettiView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
