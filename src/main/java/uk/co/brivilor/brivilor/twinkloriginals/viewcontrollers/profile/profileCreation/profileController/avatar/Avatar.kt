/*
 * Models a selectable avatar by index, with its drawable fetched from Builder when the object is
 * built.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar

import android.graphics.drawable.Drawable
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

data class Avatar(
    var indexIdentifier: Int
) : Displayable() {
    /**
     * Evaluated once at construction, so later changes to indexIdentifier don't refresh it; being
     * outside the constructor, equals and copy ignore it.
     */
    var imageURL: Drawable = Builder.avatarURL(indexIdentifier)
}
