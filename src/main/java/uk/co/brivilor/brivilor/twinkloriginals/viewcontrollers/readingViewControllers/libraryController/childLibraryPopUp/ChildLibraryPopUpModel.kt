/*
 * Backs a pop-up where a child's avatar, theme colour and reading awards are shown and changed. On
 * construction it loads the child from the default Realm by identifier, snapshots it into a
 * ChildUserParceable, builds the avatar list and builds one progress cell per tracked book.
 * updateDisplayables switches what the grid shows, and getRowItems picks the column count for the
 * current mode and device shape. The save methods update the parceable at once, then write the
 * same field to Realm in a coroutine transaction.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.realm.Realm
import io.realm.kotlin.executeTransactionAwait

import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour.ProfileColour

/**
 * childManagedObjectID must match the identifier of a stored ChildUser, since init force-unwraps
 * the lookup and throws otherwise.
 */
class ChildLibraryPopUpModel(
    private var childManagedObjectID: String
): ViewModel() {

    var isShowingDialog: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Computed in init as true only when the child has at least one available progress tracker and
     * AppManager reports an ultimate user.
     */
    var showsProgress: Boolean = true

    private val avatarDisplayables = mutableListOf<Avatar>()
    /**
     * The loop in init uses the inclusive range 0..amountOfAvatarImages, so it creates Avatar(0)
     * through Avatar(96), 97 entries.
     */
    private val amountOfAvatarImages = 96

    /**
     * Hex strings offered as theme colours; init's fallback colour for award cells, #006EB3, is
     * one of them.
     */
    var colourDisplayables: List<ProfileColour> = listOf(
        ProfileColour("#EE342E"),
        ProfileColour("#F4812D"),
        ProfileColour("#FBAE20"),
        ProfileColour("#86BD35"),
        ProfileColour("#006EB3"),
        ProfileColour("#00B69D"),
        ProfileColour("#601971"),
        ProfileColour("#5B3492"),
        ProfileColour("#E13064")
    )

    private var awardDisplayables: MutableList<BookProgressCellData> = mutableListOf()

    /**
     * Holds the list for the current childLibraryPopUpAction; after init it is the
     * avatarDisplayables list object itself, while updateDisplayables later replaces it with
     * copies.
     */
    var displayables: MutableList<Displayable> = mutableListOf()
    var childLibraryPopUpAction: ChildLibraryPopUpAction = ChildLibraryPopUpAction.avatar

    /**
     * Written by the save transactions; getChildUser ignores it and always queries Realm.
     */
    private var childUser: ChildUser? = null

    var childUserParceable: ChildUserParceable

    init {
        // Each getChildUser call runs a fresh query, so later reads see values written since the
        // previous one.
        val childUser = getChildUser()!!
        this.childUserParceable = ChildUserParceable.childUserToChildUserParceable(childUser)

        val childUser1 = getChildUser()!!
        // Example: two trackers without ultimate access gives false; no trackers gives false
        // whatever the access.
        this.showsProgress = !(childUser1.availableProgressTrackers.isEmpty() || !AppManager.shared.isUltimateUser)

        for (i in 0..amountOfAvatarImages) {
            avatarDisplayables.add(Avatar(i))
        }

        this.displayables = this.avatarDisplayables as MutableList<Displayable>

        val childUser2 = getChildUser()!!
        // A null tracker list leaves awardDisplayables empty and skips the sort.
        childUser2.bookProgressTrackers?.let { bookProgressTrackers ->
            bookProgressTrackers.toMutableList().map { it.linkedBookUUID }.forEach {
                val childUser3 = getChildUser()!!
                // A null linkedBookUUID throws here; a book with no user data is skipped and gets
                // no cell.
                val userBookData = childUser3.userDataForBook(it!!)
                if (userBookData != null) {
                    // Throws if the book is not stored locally, because the parsed book content is
                    // force-unwrapped.
                    this.awardDisplayables.add(BookProgressCellData(
                        userBookData = userBookData,
                        bookContent = OriginalsBook.existingOriginalsBook(it)?.toOriginalsBookParser()!!,
                        hexColor = getChildUser()!!.themeColorHex ?: "#006EB3",
                    ))
                }
            }

            // Booleans order false before true and sortedBy is stable, so unfinished books come
            // first in tracker order, then completed ones.
            this.awardDisplayables = this.awardDisplayables.sortedBy { it.userBookData.hasCompletedBook }.toMutableList()
            println("awardDisplayables count ${this.awardDisplayables.count()}")
        }
    }

    fun getChildManagedObjectID(): String {
        return this@ChildLibraryPopUpModel.childManagedObjectID
    }

    fun setChildManagedObjectID(childManagedObjectID: String) {
        this@ChildLibraryPopUpModel.childManagedObjectID = childManagedObjectID
    }

    fun setChildUser(childUser: ChildUser?) {
        this@ChildLibraryPopUpModel.childUser = childUser
    }

    /**
     * Returns null when no ChildUser has the identifier; only the first match is used.
     */
    fun getChildUser(): ChildUser? {
        return Realm
            .getDefaultInstance()
            .where(ChildUser::class.java)
            .equalTo("identifier", this@ChildLibraryPopUpModel.childManagedObjectID)
            .findFirst()
    }

    /**
     * The Realm lookup only decides between Color.RED, when the child is missing, and the
     * parceable's themeColour; the colour itself comes from the snapshot, which the save methods
     * keep current.
     */
    fun getThemeColour(): Int {
        return this@ChildLibraryPopUpModel
            .getChildUser()
            ?.let { arrayOf(it) }
            ?.filterNotNull()
            ?.let { this.childUserParceable.themeColour }
            ?: Color.RED
    }

    /**
     * Like getThemeColour, yields null if the child is missing and otherwise the parceable's
     * avatarIdentifier.
     */
    fun getAvatarID(): Int? {
        return this.getChildUser()
            ?.let { arrayOf(it) }
            ?.filterNotNull()
            ?.let { this.childUserParceable.avatarIdentifier }
    }

    fun getAvatarImage(): Drawable? {
        return this.childUserParceable.avatarImage
    }

    fun getRowItems(): Int {
        // Worked cases: a large tablet in landscape shows 6 colours per row and a phone in
        // portrait 2; avatars use 5 only on a small-screen tablet in landscape and 3 otherwise;
        // awards use 2 in landscape and 1 in portrait on any device.
        return when (this@ChildLibraryPopUpModel.childLibraryPopUpAction) {
            ChildLibraryPopUpAction.themeColour -> when (Builder.Device.isTablet()) {
                true -> when (Builder.Device.isLandscape()) {
                    true -> {
                        if (Builder.Device.isSmallScreenTablet()) {
                            4
                        } else {
                            6
                        }
                    }

                    false -> {
                        if (Builder.Device.isSmallScreenTablet()) {
                            2
                        } else {
                            4
                        }
                    }
                }

                false -> when (Builder.Device.isLandscape()) {
                    true -> 5
                    false -> 2
                }
            }

            ChildLibraryPopUpAction.avatar -> {
                when {
                    Builder.Device.isLandscape() || Builder.Device.isTablet() -> when {
                        Builder.Device.isSmallScreenTablet() -> if (Builder.Device.isLandscape()) 5 else 3

                        else -> 3
                    }

                    else -> 3
                }
            }

            ChildLibraryPopUpAction.awards -> {
                when (Builder.Device.isTablet()) {
                    true -> when (Builder.Device.isLandscape()) {
                        true -> 2
                        false -> 1
                    }

                    false -> when (Builder.Device.isLandscape()) {
                        true -> 2
                        false -> 1
                    }
                }
            }
        }
    }

    fun saveColour(hex: String) {
        // Saving the value already stored does nothing, not even touching the parceable.
        if (this@ChildLibraryPopUpModel.getChildUser()?.themeColorHex == hex) {
            return
        }
        // Updated before the write so the pop-up's getters return the new colour while the
        // transaction is still pending.
        this.childUserParceable.themeColorHex = hex
        // Taken before launch; use closes this instance once the awaited transaction finishes or
        // throws.
        val realm = Realm.getDefaultInstance()
        viewModelScope.launch {
            // The user is re-fetched inside the transaction so the object being changed belongs to
            // the transaction's realm; the !! throws if the child was deleted in the meantime.
            realm.use { it.executeTransactionAwait { realm1 ->
                val user = realm1
                    .where(ChildUser::class.java)
                    .equalTo("identifier", this@ChildLibraryPopUpModel.getChildUser()!!.identifier)
                    .findFirst()!!
                user.themeColorHex = hex
                this@ChildLibraryPopUpModel.setChildUser(user)
            } }
        }
    }

    /**
     * Same sequence as saveColour; a null identifier is a valid value and is written as null.
     */
    fun saveBackgroundIdentifier(identifier: Int?) {
        if (this@ChildLibraryPopUpModel.getChildUser()?.backgroundImageIdentifier == identifier) {
            return
        }
        this.childUserParceable.backgroundImageIdentifier = identifier
        val realm = Realm.getDefaultInstance()
        viewModelScope.launch {
            realm.use { it.executeTransactionAwait { realm1 ->
                val user = realm1
                    .where(ChildUser::class.java)
                    .equalTo("identifier", this@ChildLibraryPopUpModel.getChildUser()!!.identifier)
                    .findFirst()!!
                user.backgroundImageIdentifier = identifier
                this@ChildLibraryPopUpModel.setChildUser(user)
            } }
        }
    }

    /**
     * Same sequence as saveColour, applied to the avatar identifier.
     */
    fun saveAvatarIdentifier(identifier: Int) {
        if (this@ChildLibraryPopUpModel.getChildUser()?.avatarIdentifier == identifier) {
            return
        }
        this.childUserParceable.avatarIdentifier = identifier
        val realm = Realm.getDefaultInstance()
        viewModelScope.launch {
            realm.use { it.executeTransactionAwait { realm1 ->
                val user = realm1
                    .where(ChildUser::class.java)
                    .equalTo("identifier", this@ChildLibraryPopUpModel.getChildUser()!!.identifier)
                    .findFirst()!!
                user.avatarIdentifier = identifier
                this@ChildLibraryPopUpModel.setChildUser(user)
            } }
        }
    }

    fun updateDisplayables(childLibraryPopUpAction: ChildLibraryPopUpAction) {
        // Set first because getRowItems reads this mode to size the grid.
        this.childLibraryPopUpAction = childLibraryPopUpAction
        // Each branch copies its source list, so edits to displayables leave the colour, avatar
        // and award lists untouched.
        this.displayables = when (this@ChildLibraryPopUpModel.childLibraryPopUpAction) {
            ChildLibraryPopUpAction.themeColour -> {
                this.colourDisplayables.toMutableList() as MutableList<Displayable>
            }

            ChildLibraryPopUpAction.avatar -> {
                this.avatarDisplayables.toMutableList() as MutableList<Displayable>
            }

            ChildLibraryPopUpAction.awards -> {
                this.awardDisplayables.toMutableList() as MutableList<Displayable>
            }
        }
    }
}
