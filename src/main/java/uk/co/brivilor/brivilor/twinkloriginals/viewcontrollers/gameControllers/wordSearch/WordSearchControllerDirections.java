/*
 * Lists the navigation actions available from the word search screen; each method forwards its
 * arguments unchanged to the matching NavGraphDirections factory and returns that result.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class WordSearchControllerDirections {
  private WordSearchControllerDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * Forwards the three arguments in the order the NavGraphDirections factory takes them, so
   * changes there require matching changes here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String childManagedObjectID, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser bookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, childUserParceable, bookParser);
  }
}
