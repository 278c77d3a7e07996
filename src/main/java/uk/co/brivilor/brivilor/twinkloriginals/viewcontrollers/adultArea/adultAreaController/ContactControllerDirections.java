/*
 * Lists the navigation routes available from the contact screen, all of them global actions
 * forwarded unchanged to NavGraphDirections, with no routes or argument handling of its own.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController;

import androidx.navigation.NavDirections;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalAudioBookController;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalChildLibraryController;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalLoginFragment;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ContactControllerDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private ContactControllerDirections() {
  }

  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  public static ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      ChildUserParceable childUser) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUser);
  }

  public static ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * Passes the book ID, user and book data straight through in the same order, with no checks made
   * here.
   */
  public static ActionGlobalAudioBookController actionGlobalAudioBookController(String bookId,
      ChildUserParceable parcelableUser, OriginalsBookParser bookMetadata) {
    return NavGraphDirections.actionGlobalAudioBookController(bookId, parcelableUser, bookMetadata);
  }
}
