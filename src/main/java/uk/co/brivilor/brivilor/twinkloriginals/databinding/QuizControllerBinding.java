/*
 * Keeps typed references to the widgets of the quiz_controller layout so callers can reach each
 * one without doing their own lookups. Both inflate overloads inflate that layout and end in bind.
 * bind can also be called directly on a root that was inflated elsewhere. It searches below the
 * root for sixteen view IDs in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when every view is found does it build a binding, which
 * then holds just these final references, and getRoot returns the ConstraintLayout the search was
 * made under.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class QuizControllerBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, and the cast runs only after all sixteen lookups
   * succeed. A root that is not a ConstraintLayout therefore fails there with ClassCastException
   * instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton checkButton;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ImageView mascotImageView;

  @NonNull
  public final ShapeableImageView nextImageView;

  @NonNull
  public final ShapeableImageView previousImageView;

  @NonNull
  public final MaterialCardView quizCardView;

  @NonNull
  public final AppCompatTextView quizTitleTextView;

  @NonNull
  public final AppCompatRadioButton radioButtonAnswer1;

  @NonNull
  public final AppCompatRadioButton radioButtonAnswer2;

  @NonNull
  public final AppCompatRadioButton radioButtonAnswer3;

  @NonNull
  public final AppCompatRadioButton radioButtonAnswer4;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final ConstraintLayout titleTextContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so the only way to get an instance is through bind, which reaches this constructor
   * only after every required view was found; the references are stored without being checked
   * again.
   */
  private QuizControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton checkButton, @NonNull ImageButton imageButtonToolbar,
      @NonNull ImageView mascotImageView, @NonNull ShapeableImageView nextImageView,
      @NonNull ShapeableImageView previousImageView, @NonNull MaterialCardView quizCardView,
      @NonNull AppCompatTextView quizTitleTextView,
      @NonNull AppCompatRadioButton radioButtonAnswer1,
      @NonNull AppCompatRadioButton radioButtonAnswer2,
      @NonNull AppCompatRadioButton radioButtonAnswer3,
      @NonNull AppCompatRadioButton radioButtonAnswer4, @NonNull RadioGroup radioGroup,
      @NonNull TextView textViewToolbar, @NonNull ConstraintLayout titleTextContainer,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.imageButtonToolbar = imageButtonToolbar;
    this.mascotImageView = mascotImageView;
    this.nextImageView = nextImageView;
    this.previousImageView = previousImageView;
    this.quizCardView = quizCardView;
    this.quizTitleTextView = quizTitleTextView;
    this.radioButtonAnswer1 = radioButtonAnswer1;
    this.radioButtonAnswer2 = radioButtonAnswer2;
    this.radioButtonAnswer3 = radioButtonAnswer3;
    this.radioButtonAnswer4 = radioButtonAnswer4;
    this.radioGroup = radioGroup;
    this.textViewToolbar = textViewToolbar;
    this.titleTextContainer = titleTextContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view the lookups were made under; after the one-argument inflate it has no
    // parent yet.
    return rootView;
  }

  @NonNull
  public static QuizControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so LayoutInflater returns the layout's own root
    // rather than the parent, which is what bind needs; the parent still supplies layout
    // parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.quiz_controller, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block with id still holding the ID that failed, and the lines
    // after the block turn that ID into the error message. IDs are tried in alphabetical order of
    // the field names. For example, if both radioGroup and toolbar are missing, id is
    // R.id.radioGroup at the break and only that one is reported.
    missingId: {
      id = R.id.checkButton;
      // The result is cast to the declared variable type, so a view with this ID but another class
      // throws ClassCastException here rather than the missing-view error.
      MaterialButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // This layout's imageButton_Toolbar must be an ImageButton, while ReadingControllerBinding
      // expects a ShapeableImageView under the same ID; each binding fits only its own layout's
      // widget classes.
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.mascot_imageView;
      ImageView mascotImageView = ViewBindings.findChildViewById(rootView, id);
      if (mascotImageView == null) {
        break missingId;
      }

      id = R.id.next_ImageView;
      ShapeableImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.previous_ImageView;
      ShapeableImageView previousImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousImageView == null) {
        break missingId;
      }

      id = R.id.quiz_CardView;
      MaterialCardView quizCardView = ViewBindings.findChildViewById(rootView, id);
      if (quizCardView == null) {
        break missingId;
      }

      id = R.id.quiz_title_TextView;
      AppCompatTextView quizTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (quizTitleTextView == null) {
        break missingId;
      }

      id = R.id.radioButtonAnswer1;
      AppCompatRadioButton radioButtonAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAnswer1 == null) {
        break missingId;
      }

      id = R.id.radioButtonAnswer2;
      AppCompatRadioButton radioButtonAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAnswer2 == null) {
        break missingId;
      }

      id = R.id.radioButtonAnswer3;
      AppCompatRadioButton radioButtonAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAnswer3 == null) {
        break missingId;
      }

      id = R.id.radioButtonAnswer4;
      AppCompatRadioButton radioButtonAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAnswer4 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textView_Toolbar;
      TextView textViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbar == null) {
        break missingId;
      }

      id = R.id.title_Text_Container;
      ConstraintLayout titleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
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

      // Reached only when every lookup above returned a view.
      return new QuizControllerBinding((ConstraintLayout) rootView, checkButton,
          imageButtonToolbar, mascotImageView, nextImageView, previousImageView, quizCardView,
          quizTitleTextView, radioButtonAnswer1, radioButtonAnswer2, radioButtonAnswer3,
          radioButtonAnswer4, radioGroup, textViewToolbar, titleTextContainer, toolbar,
          toolbarLayout);
    }
    // getResourceName gives the package:type/entry form of the failing ID, so the message shows a
    // readable name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
