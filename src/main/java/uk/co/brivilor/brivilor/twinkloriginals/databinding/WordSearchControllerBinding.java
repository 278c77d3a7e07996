/*
 * Binds the views of the word_search_controller layout into typed fields: the toolbar parts, the
 * word bank, the words grid and its text. The inflate overloads inflate the layout and pass its
 * root to bind, which finds each child by id in a fixed order and constructs the instance. A
 * missing required view ends the lookup and raises an exception naming that view's id.
 * previewDescriptionScrollView and wordBankLayout are optional and stay null when the layout lacks
 * them.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class WordSearchControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonToolbar;

  /**
   * May be null; bind stores it without a check, so callers must test it before use.
   */
  @Nullable
  public final ScrollView previewDescriptionScrollView;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so bind accepts any view class with this id and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View wordBank;

  /**
   * May be null for the same reason as previewDescriptionScrollView.
   */
  @Nullable
  public final MaterialCardView wordBankLayout;

  @NonNull
  public final GridLayout wordsGrid;

  @NonNull
  public final TextView wordsTextView;

  private WordSearchControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonToolbar,
      @Nullable ScrollView previewDescriptionScrollView, @NonNull TextView textViewToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull View wordBank,
      @Nullable MaterialCardView wordBankLayout, @NonNull GridLayout wordsGrid,
      @NonNull TextView wordsTextView) {
    this.rootView = rootView;
    this.imageButtonToolbar = imageButtonToolbar;
    this.previewDescriptionScrollView = previewDescriptionScrollView;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.wordBank = wordBank;
    this.wordBankLayout = wordBankLayout;
    this.wordsGrid = wordsGrid;
    this.wordsTextView = wordsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordSearchControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordSearchControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, even when
    // attaching is requested.
    View root = inflater.inflate(R.layout.word_search_controller, parent, false);
    if (attachToParent) {
      // Adding the view here instead of during inflation keeps bind working on the layout root;
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordSearchControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup breaks out of this block on null, leaving id set to the failing view's
    // id for the message after it.
    missingId: {
      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.previewDescriptionScrollView;
      ScrollView previewDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.wordBank;
      View wordBank = ViewBindings.findChildViewById(rootView, id);
      if (wordBank == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.wordBank_Layout;
      MaterialCardView wordBankLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.words_grid;
      GridLayout wordsGrid = ViewBindings.findChildViewById(rootView, id);
      if (wordsGrid == null) {
        break missingId;
      }

      id = R.id.words_TextView;
      TextView wordsTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordsTextView == null) {
        break missingId;
      }

      // Reached only when all seven required lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new WordSearchControllerBinding((ConstraintLayout) rootView, imageButtonToolbar,
          previewDescriptionScrollView, textViewToolbar, toolbar, toolbarLayout, wordBank,
          wordBankLayout, wordsGrid, wordsTextView);
    }
    // Resolves the id of the first missing required view to its resource name; if the lookups up
    // to toolbar succeed but toolbarLayout fails, the message names toolbarLayout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
