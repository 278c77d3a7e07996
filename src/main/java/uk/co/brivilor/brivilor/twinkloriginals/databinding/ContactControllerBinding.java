/*
 * Binds the views of the contact_controller layout to typed final fields. Either inflate overload
 * inflates that layout and passes its root to bind, and bind can also be called directly on an
 * existing root. bind walks its ids in a fixed order and stops at the first required one it cannot
 * find, throwing a NullPointerException that names it. Otherwise it constructs the binding from
 * the views it found. whatDoYouLike_LinearLayout is the only lookup without a null check, so
 * whatDoYouLikeLinearLayout is the only view field that may be null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import uk.co.brivilor.brivilor.twinkloriginals.R;

public final class ContactControllerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts it to ConstraintLayout after
   * all lookups pass, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView alternativelyMessageTextView;

  @NonNull
  public final BlurView blurView;

  /**
   * The fbs_ fields and feedbackSubmittedOverlay come from separate lookups. bind checks only that
   * each id exists somewhere under the root, not how these views are nested.
   */
  @NonNull
  public final MaterialTextView fbsAppreciateTextview;

  @NonNull
  public final ShapeableImageView fbsImageView;

  @NonNull
  public final MaterialTextView fbsThankYouTextview;

  @NonNull
  public final ConstraintLayout feedbackSubmittedOverlay;

  /**
   * The getInTouch fields (card, edit text, title) are found independently of one another. Unlike
   * the weImprove and whatDoYouLike groups, this group has no scroll view field.
   */
  @NonNull
  public final MaterialCardView getInTouchCardView;

  @NonNull
  public final AppCompatEditText getInTouchEditText;

  @NonNull
  public final MaterialTextView getInTouchMessageTitle;

  /**
   * A Guideline is looked up and checked like any visible widget, so a layout without
   * guidelineMiddle makes bind throw even though the field only positions other views.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageButton imageButtonToolbar;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final ScrollView parentScrollView;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Required like every other non-null field: a layout without the spacer id fails bind.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textViewToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * The weImprove fields (card, edit text, title, scroll view) are four independent required
   * lookups, and any one of them missing makes bind throw.
   */
  @NonNull
  public final MaterialCardView weImproveCardView;

  @NonNull
  public final AppCompatEditText weImproveEditText;

  @NonNull
  public final MaterialTextView weImproveMessageTitle;

  @NonNull
  public final NestedScrollView weImproveScrollView;

  /**
   * The whatDoYouLike fields are required like the weImprove group, except for the LinearLayout
   * below.
   */
  @NonNull
  public final MaterialCardView whatDoYouLikeCardView;

  @NonNull
  public final AppCompatEditText whatDoYouLikeEditText;

  /**
   * Optional: bind stores the lookup result without a check, so this is null when the layout has
   * no whatDoYouLike_LinearLayout id, and callers must null-check it.
   */
  @Nullable
  public final LinearLayout whatDoYouLikeLinearLayout;

  @NonNull
  public final MaterialTextView whatDoYouLikeMessageTitle;

  @NonNull
  public final NestedScrollView whatDoYouLikeScrollView;

  private ContactControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView alternativelyMessageTextView, @NonNull BlurView blurView,
      @NonNull MaterialTextView fbsAppreciateTextview, @NonNull ShapeableImageView fbsImageView,
      @NonNull MaterialTextView fbsThankYouTextview,
      @NonNull ConstraintLayout feedbackSubmittedOverlay,
      @NonNull MaterialCardView getInTouchCardView, @NonNull AppCompatEditText getInTouchEditText,
      @NonNull MaterialTextView getInTouchMessageTitle, @NonNull Guideline guidelineMiddle,
      @NonNull ImageButton imageButtonToolbar, @NonNull ShapeableImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull MaterialTextView messageTextView,
      @NonNull ScrollView parentScrollView, @NonNull MaterialButton sendButton,
      @NonNull Space spacer, @NonNull TextView textViewToolbar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull MaterialCardView weImproveCardView,
      @NonNull AppCompatEditText weImproveEditText, @NonNull MaterialTextView weImproveMessageTitle,
      @NonNull NestedScrollView weImproveScrollView,
      @NonNull MaterialCardView whatDoYouLikeCardView,
      @NonNull AppCompatEditText whatDoYouLikeEditText,
      @Nullable LinearLayout whatDoYouLikeLinearLayout,
      @NonNull MaterialTextView whatDoYouLikeMessageTitle,
      @NonNull NestedScrollView whatDoYouLikeScrollView) {
    this.rootView = rootView;
    this.alternativelyMessageTextView = alternativelyMessageTextView;
    this.blurView = blurView;
    this.fbsAppreciateTextview = fbsAppreciateTextview;
    this.fbsImageView = fbsImageView;
    this.fbsThankYouTextview = fbsThankYouTextview;
    this.feedbackSubmittedOverlay = feedbackSubmittedOverlay;
    this.getInTouchCardView = getInTouchCardView;
    this.getInTouchEditText = getInTouchEditText;
    this.getInTouchMessageTitle = getInTouchMessageTitle;
    this.guidelineMiddle = guidelineMiddle;
    this.imageButtonToolbar = imageButtonToolbar;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.messageTextView = messageTextView;
    this.parentScrollView = parentScrollView;
    this.sendButton = sendButton;
    this.spacer = spacer;
    this.textViewToolbar = textViewToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.weImproveCardView = weImproveCardView;
    this.weImproveEditText = weImproveEditText;
    this.weImproveMessageTitle = weImproveMessageTitle;
    this.weImproveScrollView = weImproveScrollView;
    this.whatDoYouLikeCardView = whatDoYouLikeCardView;
    this.whatDoYouLikeEditText = whatDoYouLikeEditText;
    this.whatDoYouLikeLinearLayout = whatDoYouLikeLinearLayout;
    this.whatDoYouLikeMessageTitle = whatDoYouLikeMessageTitle;
    this.whatDoYouLikeScrollView = whatDoYouLikeScrollView;
  }

  /**
   * Returns the same view object that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater builds no layout params from the root element's layout_
   * attributes. Use the three-argument overload when the container is known.
   */
  @NonNull
  public static ContactControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params and the
    // returned view is the layout root rather than the parent. Attaching happens by hand just
    // below.
    View root = inflater.inflate(R.layout.contact_controller, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Each lookup stores its id in id before searching, so a break leaves the failed id in
      // place. For example, if alternativelyMessageTextView is found but blurView is not, the
      // second check breaks with id == R.id.blurView and none of the later lookups run.
      id = R.id.alternativelyMessageTextView;
      MaterialTextView alternativelyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (alternativelyMessageTextView == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.fbs_appreciate_Textview;
      MaterialTextView fbsAppreciateTextview = ViewBindings.findChildViewById(rootView, id);
      if (fbsAppreciateTextview == null) {
        break missingId;
      }

      id = R.id.fbs_imageView;
      ShapeableImageView fbsImageView = ViewBindings.findChildViewById(rootView, id);
      if (fbsImageView == null) {
        break missingId;
      }

      id = R.id.fbs_thank_you_Textview;
      MaterialTextView fbsThankYouTextview = ViewBindings.findChildViewById(rootView, id);
      if (fbsThankYouTextview == null) {
        break missingId;
      }

      // The order of lookups only decides which missing id is reported when several are absent. No
      // lookup depends on the view found by an earlier one.
      id = R.id.feedback_submitted_overlay;
      ConstraintLayout feedbackSubmittedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmittedOverlay == null) {
        break missingId;
      }

      id = R.id.getInTouchCardView;
      MaterialCardView getInTouchCardView = ViewBindings.findChildViewById(rootView, id);
      if (getInTouchCardView == null) {
        break missingId;
      }

      id = R.id.getInTouch_EditText;
      AppCompatEditText getInTouchEditText = ViewBindings.findChildViewById(rootView, id);
      if (getInTouchEditText == null) {
        break missingId;
      }

      id = R.id.getInTouchMessageTitle;
      MaterialTextView getInTouchMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (getInTouchMessageTitle == null) {
        break missingId;
      }

      // Required: a layout without guidelineMiddle fails here, before any later lookup runs.
      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.imageButton_Toolbar;
      ImageButton imageButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      ScrollView parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      id = R.id.weImproveCardView;
      MaterialCardView weImproveCardView = ViewBindings.findChildViewById(rootView, id);
      if (weImproveCardView == null) {
        break missingId;
      }

      id = R.id.weImprove_EditText;
      AppCompatEditText weImproveEditText = ViewBindings.findChildViewById(rootView, id);
      if (weImproveEditText == null) {
        break missingId;
      }

      id = R.id.weImproveMessageTitle;
      MaterialTextView weImproveMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (weImproveMessageTitle == null) {
        break missingId;
      }

      id = R.id.weImproveScrollView;
      NestedScrollView weImproveScrollView = ViewBindings.findChildViewById(rootView, id);
      if (weImproveScrollView == null) {
        break missingId;
      }

      id = R.id.whatDoYouLikeCardView;
      MaterialCardView whatDoYouLikeCardView = ViewBindings.findChildViewById(rootView, id);
      if (whatDoYouLikeCardView == null) {
        break missingId;
      }

      id = R.id.whatDoYouLike_EditText;
      AppCompatEditText whatDoYouLikeEditText = ViewBindings.findChildViewById(rootView, id);
      if (whatDoYouLikeEditText == null) {
        break missingId;
      }

      // No null check: a missing whatDoYouLike_LinearLayout lets the sequence go on with a null
      // value, and the next assignment overwrites id, so it can never be the id reported.
      id = R.id.whatDoYouLike_LinearLayout;
      LinearLayout whatDoYouLikeLinearLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.whatDoYouLikeMessageTitle;
      MaterialTextView whatDoYouLikeMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatDoYouLikeMessageTitle == null) {
        break missingId;
      }

      id = R.id.whatDoYouLikeScrollView;
      NestedScrollView whatDoYouLikeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (whatDoYouLikeScrollView == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view. The cast of rootView is the last
      // step that can still fail.
      return new ContactControllerBinding((ConstraintLayout) rootView, alternativelyMessageTextView,
          blurView, fbsAppreciateTextview, fbsImageView, fbsThankYouTextview,
          feedbackSubmittedOverlay, getInTouchCardView, getInTouchEditText, getInTouchMessageTitle,
          guidelineMiddle, imageButtonToolbar, imageView, linearLayout, messageTextView,
          parentScrollView, sendButton, spacer, textViewToolbar, toolbar, toolbarLayout,
          weImproveCardView, weImproveEditText, weImproveMessageTitle, weImproveScrollView,
          whatDoYouLikeCardView, whatDoYouLikeEditText, whatDoYouLikeLinearLayout,
          whatDoYouLikeMessageTitle, whatDoYouLikeScrollView);
    }
    // getResourceName turns the int id into its package:type/entry name. In the example above that
    // is <package>:id/blurView, so the exception message names the layout id instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
