/*
 * Gives typed access to the views of the avatar_background layout. Either inflate overload builds
 * the view tree from that layout and passes its root to bind, which looks up each required child
 * by id and wraps them, with the root, in a new instance. bind can also be called on a tree
 * inflated elsewhere. Because the constructor is private and bind stops at the first absent child,
 * an instance only ever exists with all seven child fields set.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class AvatarBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout revealLayout;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private AvatarBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonToolbar, @NonNull LinearProgressIndicator linearProgressIndicator,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout revealLayout,
      @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.linearProgressIndicator = linearProgressIndicator;
    this.recyclerView = recyclerView;
    this.revealLayout = revealLayout;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and attaching is done by hand
    // below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.avatar_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before its lookup, so a null result breaks out of this labelled
    // block with id naming the absent view. Lookups run in a fixed order and stop at the first
    // miss. If imageButton_Toolbar is found but recyclerView is not, id ends as R.id.recyclerView
    // and the last four lookups never run.
    missingId: {
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.revealLayout;
      ConstraintLayout revealLayout = ViewBindings.findChildViewById(rootView, id);
      if (revealLayout == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type fails with ClassCastException,
      // not with the missing-view message.
      return new AvatarBackgroundBinding((ConstraintLayout) rootView, imageButtonToolbar,
          linearProgressIndicator, recyclerView, revealLayout, textViewToolbar, toolbar,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
