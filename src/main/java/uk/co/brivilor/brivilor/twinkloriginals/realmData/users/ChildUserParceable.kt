/*
 * Parcelable copy of a ChildUser's profile fields, built by the companion from a ChildUser so it
 * can travel in Android parcels. Only the constructor properties are written; the avatar image and
 * theme colour are recomputed on each access and never parcelled.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.users

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL

@Parcelize
data class ChildUserParceable(
    var identifier: String = "",
    var avatarIdentifier: Int = 0,
    var name: String? = null,
    var themeColorHex: String? = null,
    var backgroundImageIdentifier: Int? = null,
    var ageRange: Int = 0,
    var baseLanguage: Int = 0
): Parcelable {

    // region Properties

    @IgnoredOnParcel
    val avatarImage: Drawable
        get() = Builder.avatarURL(avatarIdentifier)

    /**
     * A null hex yields white; otherwise Color.parseColor converts it, e.g. "#FF0000" becomes
     * 0xFFFF0000, and a malformed string throws IllegalArgumentException.
     */
    @IgnoredOnParcel
    val themeColour: Int
        get() = themeColorHex?.let { Color.parseColor(it) } ?: Color.WHITE

    // endregion

    // region Companion object

    companion object {
        /**
         * Arguments are positional, so their order must match the constructor's parameter order.
         */
        fun childUserToChildUserParceable(childUser: ChildUser): ChildUserParceable {
            return ChildUserParceable(
                childUser.identifier,
                childUser.avatarIdentifier,
                childUser.name,
                childUser.themeColorHex,
                childUser.backgroundImageIdentifier,
                childUser.ageRange,
                childUser.baseLanguage
            )
        }
    }

    // endregion

}
