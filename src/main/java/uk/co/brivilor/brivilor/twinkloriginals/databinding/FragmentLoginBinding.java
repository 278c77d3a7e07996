/*
 * Binds the login layout's views to typed fields: the username and password fields, the logo, help
 * and other images, the version text, a blurred card area and a "try" card with its image and
 * text. inflate builds the tree and calls bind. bind looks up eleven views by id, takes the root
 * itself as rootConstraintLayout, and then calls the private constructor. getRoot returns that
 * same root.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

/**
 * Created only through bind; all fields are final and fixed at construction.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout cardviewConstraintLayout;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final EditText passwordEdittext;

  /**
   * This is not a separate child: bind fills it with the root, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final MaterialCardView tryCardview;

  @NonNull
  public final ImageView tryImageView;

  @NonNull
  public final TextView tryTextview;

  @NonNull
  public final EditText usernameEdittext;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only stores its arguments; bind has already made sure none of them is null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull ConstraintLayout cardviewConstraintLayout, @NonNull ImageView helpImageView,
      @NonNull ImageView imageView, @NonNull ImageView logoImageView,
      @NonNull EditText passwordEdittext, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull MaterialCardView tryCardview, @NonNull ImageView tryImageView,
      @NonNull TextView tryTextview, @NonNull EditText usernameEdittext,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cardviewConstraintLayout = cardviewConstraintLayout;
    this.helpImageView = helpImageView;
    this.imageView = imageView;
    this.logoImageView = logoImageView;
    this.passwordEdittext = passwordEdittext;
    this.rootConstraintLayout = rootConstraintLayout;
    this.tryCardview = tryCardview;
    this.tryImageView = tryImageView;
    this.tryTextview = tryTextview;
    this.usernameEdittext = usernameEdittext;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout parameters, and attaching is done with
   * addView, so bind always receives the layout root. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves the missing view's
    // id for the message.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cardviewConstraintLayout;
      ConstraintLayout cardviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.helpImageView;
      ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // Uses the root directly, with no lookup or null check; if the root is not a
      // ConstraintLayout this cast throws ClassCastException, which happens only after the first
      // six views were found.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.tryCardview;
      MaterialCardView tryCardview = ViewBindings.findChildViewById(rootView, id);
      if (tryCardview == null) {
        break missingId;
      }

      id = R.id.tryImageView;
      ImageView tryImageView = ViewBindings.findChildViewById(rootView, id);
      if (tryImageView == null) {
        break missingId;
      }

      id = R.id.tryTextview;
      TextView tryTextview = ViewBindings.findChildViewById(rootView, id);
      if (tryTextview == null) {
        break missingId;
      }

      id = R.id.username_edittext;
      EditText usernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdittext == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as rootConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, blurView,
          cardviewConstraintLayout, helpImageView, imageView, logoImageView, passwordEdittext,
          rootConstraintLayout, tryCardview, tryImageView, tryTextview, usernameEdittext,
          versionTextView);
    }
    // The resource name of the missing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
