/*
 * Lists the navigation actions that can be taken from the jigsaw screen. Each method passes its
 * arguments unchanged to the matching global action in NavGraphDirections, so the destinations and
 * argument rules are the ones defined there. The private constructor leaves the class as a holder
 * of static methods only.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class JigsawGameControllerDirections {
  private JigsawGameControllerDirections() {
  }

  /**
   * Only this method returns the plain NavDirections type. The others return specific action
   * classes whose own setters stay reachable to the caller.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUser) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUser);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String childManagedObjectID, @NonNull ChildUserParceable childUser,
      @NonNull OriginalsBookParser book) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, childUser, book);
  }
}
