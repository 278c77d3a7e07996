/*
 * Exposes the app-wide navigation actions reachable from the alert controller screens as static
 * factories. Each one delegates to NavGraphDirections with the same arguments, so callers get the
 * action to hand to a navigation controller without referring to the shared graph class.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class AlertControllerDirections {
    /**
     * The private constructor stops instantiation, because the class holds only static factories.
     */
    private AlertControllerDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalParentalGateController() {
        return NavGraphDirections.actionGlobalParentalGateController();
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(@NonNull ChildUserParceable child) {
        return NavGraphDirections.actionGlobalChildLibraryController(child);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
        return NavGraphDirections.actionGlobalLoginFragment();
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(@NonNull String bookUUID, @NonNull ChildUserParceable child, @NonNull OriginalsBookParser bookParser) {
        return NavGraphDirections.actionGlobalAudioBookController(bookUUID, child, bookParser);
    }
}
