package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.RealmSet
import io.realm.kotlin.executeTransactionAwait
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.AgeRange
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.SearchTag
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookProgressTracker
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookStatusTracker
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ConfigSetup
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.RootUser
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager

/**
 * The `RealmManager` class is a utility class which brings together processes which rely on retrieving/saving/updating data in our Realm Database.
 */
class RealmManager {
    companion object {
        /**
         * The shared instance of `RealmManager`
         */
        val shared: RealmManager = uk.co.brivilor.brivilor.twinkloriginals.realmManager

        /**
         * Checked on each call to originalsBooksFetchRequest, so a role change affects the next
         * query built.
         */
        fun isBrivilorAdministrator() = AppManager.shared.isBrivilorAdministrator

        /**
         * Serialises updates to the `UUIDS_DID_START_KEY` list.
         */
        private val uuidsDidStartMutex = Mutex()
    }

    /**
     * The key used to identify the Guest user
     */
    val guestUserKey = "originalsGuestUser"

    /**
     * Used to create the 'Try Account' or retrieve the current 'Try Account' from the Realm Database.
     *
     * @param completion - Code that should be run, receives a Boolean to identify whether this is a new or existing User.
     * true indicates an existing user, false a new one
     */
    suspend fun createOrAssignTryAccount(completion: ((isExistingUser: Boolean) -> Unit)) {
        var currentGuestUser: RootUser?

        if (shared.existingRootUser(guestUserKey) != null) {
            println("Logging In Guest User")
            // The logged-in identifier is written before any save. An existing guest row already
            // matches it.
            dataStoreHelper.putPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, guestUserKey)
            completion(true)
        } else {
            println("Creating Guest User Account")
            currentGuestUser = RootUser()
            currentGuestUser.appUserType = AppUserType.guest.userType
            currentGuestUser.identifier = guestUserKey

            // The preference is set before save finishes, so the identifier points at a row that
            // is still being written.
            dataStoreHelper.putPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, guestUserKey)

            save(currentGuestUser)
            completion(false)
        }
    }

    /**
     * Used to create or retrieve the `RootUser` Object, to be used once the User has Verified/Authenticated.
     *
     * @param userID - The property to be saved as the `RootUser`'s identifier
     * @param userType - The type of user, identified by an `AppUserType`.
     * @param completion - Code that should be run once `RootUser` has been added to our Realm Database
     */
    suspend fun createOrAssignRootUser(
        userID: String,
        userType: AppUserType,
        completion: () -> Unit
    ) {
        if (shared.existingRootUser(userID) != null) {
            println("Logging In Existing User $userID of Type $userType")
            dataStoreHelper.putPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, userID)
            completion()
        } else {
            println("Creating New User $userID of Type $userType")
            val currentRootUser = RootUser()
            currentRootUser.appUserType = userType.userType
            currentRootUser.identifier = userID

            // Same order as the guest path: the preference is set first, then the new RootUser is
            // saved.
            dataStoreHelper.putPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, userID)

            save(currentRootUser)
            completion()
        }
    }

    /**
     * A convenience method used to see if a `RootUser` with a given Identifier exists.
     * If an identifier isn't passed the assumption is you are looking for the OriginalsGuestUser
     *
     * @param identifier - The Identifier of the RootUser
     *
     * @return The found RootUser or null
     */
    fun existingRootUser(identifier: String = guestUserKey): RootUser? {
        // The returned object is managed by this thread's default Realm. It can only be read on
        // the calling thread.
        val realm = Realm.getDefaultInstance()
        return realm
            .where(RootUser::class.java)
            .equalTo("identifier", identifier)
            .findFirst()
    }

    /**
     * A convenience method used to retrieve a list of Child Users for a given RootUser.
     *
     * @param rootUser - `RootUser`
     */
    fun retrieveChildUsers(rootUser: RootUser): RealmResults<ChildUser> {
        val childUsers: MutableList<ChildUser> = arrayListOf()

        val realm = Realm.getDefaultInstance()

        realm.beginTransaction()

        // RealmResults is live, so the returned list follows later changes to matching ChildUsers.
        val results = realm.where(ChildUser::class.java)
            .equalTo("linkedRootAccountID", rootUser.identifier)
            .findAll()

        realm.commitTransaction()
        return results
    }

    /**
     * A convenience method used to fetch a ChildUser from the Realm.
     * It will be the ChildUser which has the same `identifier` as the passed `managedObjectID`
     *
     * @param childManagedObjectID - The ChildUser `identifier` to look for.
     *
     * @return The ChildUser in question (if one was found)
     */
    fun retrieveChildUser(childManagedObjectID: String): ChildUser? {
        val childUsers: MutableList<ChildUser> = arrayListOf()

        val realm = Realm.getDefaultInstance()

        return realm
            .where(ChildUser::class.java)
            .equalTo("identifier", childManagedObjectID)
            .findFirst()
    }

    /**
     * A convenience method used to retrieve a `OriginalsBook` to see if it exists.
     *
     * @param uuid - The identifier for the OriginalsBooks call to see if one exists or not
     *
     * @return The found `OriginalsBook` if one exists with the specified uuid
     */
    fun existingBook(uuid: String): OriginalsBook? {
        val realm = Realm.getDefaultInstance()
        return realm
            .where(OriginalsBook::class.java)
            .equalTo("bookUUID", uuid)
            .findFirst()
    }

    /**
     * Saves the passed object to the Realm Database.
     * The caller is responsible for making sure any `RealmObject`s it is saving are able to be saved.
     * For example, a `ChildUser` that has a `linkedRootAccountID` that doesnt point to an existing `RootUser`
     *
     * @param objectToSave - Object that receives a `RealmObject` which is the object to be saved to the database.
     */
    suspend fun <T : RealmObject> save(objectToSave: T) {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        // insertOrUpdate overwrites a stored object that has the same primary key, or inserts a
        // new one if none matches.
        try {
            realm.executeTransactionAwait(Dispatchers.Default) { bgRealm ->
                bgRealm.insertOrUpdate(objectToSave)
            }
        } finally {
            realm.close()
        }
    }

    /**
     * The fetch request used to obtain a list of all `OriginalsBook`s.
     * The books returned from this fetch request are based on the user role.
     * If the user role is Brivilor Administrator, this will fetch all books, otherwise only live books will be returned
     *
     * @return `RealmQuery` of `OriginalsBook`
     */
    fun originalsBooksFetchRequest(): RealmQuery<OriginalsBook> {
        val realm = Realm.getDefaultInstance()

        // Returns a query rather than results, so callers can add filters. Administrators also see
        // books that are not live.
        return if (isBrivilorAdministrator()) {
            realm.where(OriginalsBook::class.java)
        } else {
            realm.where(OriginalsBook::class.java)
                .equalTo("isLive", true)
        }
    }

    /**
     * A convenience method to find all `SearchTag`s that have the same `id` as the passed array of uuids.
     * Returning a `RealmSet` of `SearchTag`s
     */
    fun matchedSearchTags(searchTags: Array<String>): RealmSet<SearchTag> {
        val realm = Realm.getDefaultInstance()

        // Each stored tag is returned at most once, even if its id is repeated in searchTags.
        val results = realm.where(SearchTag::class.java)
            .`in`("id", searchTags)
            .findAll()

        return results.toRealmSet()
    }

    /**
     * A convenience method to find all `AgeRange`s that have the same `id` as the passed array of ids.
     * Returning a `RealmSet` of `AgeRange`s
     */
    fun matchedAgeRanges(ageRanges: Array<Int>): RealmSet<AgeRange> {
        val realm = Realm.getDefaultInstance()

        // Each stored range is returned at most once, even if its id is repeated in ageRanges.
        val results = realm.where(AgeRange::class.java)
            .`in`("id", ageRanges)
            .findAll()

        return results.toRealmSet()
    }

    /**
     * A convenience method used to remove the folder/contents of the given `bookUUID`.
     * It will also alter the downloaded status of the `OriginalsBook` with the given `bookUUID` to reflect that it is no longer downloaded.
     * If a `userIdentifier` is given it will also clear any `BookStatusTracker`s and `BookProgressTracker`s for the given `OriginalsBook`.
     *
     * The caller is responsible for making sure the given `bookUUID` is valid and does/can exist in the users document directory.
     *
     * @param uuid - The `bookUUID` of the folder (and book) to alter.
     * @param coroutineScope - A `CoroutineScope` to call any suspending code that is needed.
     */
    fun deleteBookZipData(
        userIdentifier: String?,
        uuid: String,
        coroutineScope: CoroutineScope,
        completion: () -> Unit
    ) {
        Helpers.deleteFolderAt(uuid) { wasSuccessful ->
            Helpers.updatedBookDownloadedStatus(uuid, !wasSuccessful) {
                // Purging runs on Main because the async Realm transaction inside it needs a
                // Looper thread.
                coroutineScope.launch(Dispatchers.Main) {
                    if (userIdentifier != null) {
                        // Completion runs whether or not the purge succeeds.
                        purgeUserProgressData(userIdentifier, uuid) { _ ->
                            coroutineScope.launch(Dispatchers.Main) {
                                completion()
                            }
                        }
                    } else {
                        coroutineScope.launch(Dispatchers.Main) {
                            completion()
                        }
                    }
                }
            }
        }
    }

    /**
     * This will delete `BookStatusTracker` and `BookProgressTracker` objects in the Realm Database that have `linkedBookUUID` fields which match the given `bookUUID`
     *
     * The caller is responsible for making sure the given `bookUUID` is valid and does/can exist in the app
     *
     * @param userIdentifier - The identifier of the user to remove progress data from
     * @param bookUUID - The identifier of the book to remove progress data for
     * @param completion - Returns true if the operation was successful, false otherwise.
     */
    fun purgeUserProgressData(
        userIdentifier: String,
        bookUUID: String,
        completion: (Boolean) -> Unit
    ) {
        val realm = Realm.getDefaultInstance()
        // executeTransactionAsync needs a thread with a Looper. The success and error callbacks
        // are posted back to that thread.
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            val user = bgRealm
                .where(ChildUser::class.java)
                .equalTo("identifier", userIdentifier)
                .findFirst()

            if (user != null) {
                user.availableStatusTrackers.toMutableList().removeAll { tracker ->
                    return@removeAll tracker.linkedBookUUID == bookUUID && tracker.linkedChildUser?.identifier == user.identifier
                }
                user.bookProgressTrackers?.toMutableList()?.removeAll { tracker ->
                    tracker.linkedBookUUID == bookUUID && tracker.linkedChildUser?.identifier == user.identifier
                }
            }

           // This deletes status trackers for the book across every user, not only the one named
           // by userIdentifier.
           bgRealm
                .where(BookStatusTracker::class.java)
                .equalTo("linkedBookUUID", bookUUID)
                .findAll()
                ?.deleteAllFromRealm()

            // Same as above for progress trackers: every user's trackers for this book are
            // deleted.
            bgRealm
                .where(BookProgressTracker::class.java)
                .equalTo("linkedBookUUID", bookUUID)
                .findAll()
                ?.deleteAllFromRealm()

        }, {
            completion(true)
        }, {
            completion(false)
        })
    }

    /**
     * Used to modify the contents of the `UUIDS_DID_START_KEY`.
     *
     * @param uuid - The uuid of the Book Order Key to store/remove from the data store.
     * @param isAdding - If true the uuid is added to the stored list, otherwise it is removed.
     */
    fun modifyUUIDSDidStart(uuid: String, isAdding: Boolean) {
        // Runs detached on its own Default-dispatcher scope, so the caller returns before the
        // stored list changes and cannot wait for it.
        CoroutineScope(Dispatchers.Default).launch {
            uuidsDidStartMutex.withLock {
            val uuidString: String? =
                dataStoreHelper.getFirstPreference(DataStoreConstants.UUIDS_DID_START_KEY, "")

            println("modifyUUIDSDidStart: Uuids String Retrieved: $uuidString")

            // When nothing is stored yet, the uuid is stored on its own, whether isAdding is true
            // or false.
            if (uuidString.isNullOrEmpty()) {
                dataStoreHelper.putPreference(DataStoreConstants.UUIDS_DID_START_KEY, uuid)

                println("Stored: $uuid")

                return@launch
            }

            // The list is stored as one comma-joined string, e.g. "a,b" with "c" added becomes
            // "a,b,c".
            var uuids: MutableList<String> = uuidString.split(",").toMutableList()

            if (isAdding) {
                // Adding does not check for an existing entry, so the same uuid can be stored more
                // than once.
                uuids.add(uuid)
            } else {
                // Only the first matching entry is dropped, so a repeated uuid keeps its other
                // copies.
                uuids.remove(uuid)
            }

            val stringToStore = uuids.joinToString(separator = ",")

            dataStoreHelper.putPreference(DataStoreConstants.UUIDS_DID_START_KEY, stringToStore)
            println("Stored: $stringToStore")
            }
        }
    }

    /**
     * A convenience method used to see which books are missing images.
     *
     * @return An array of `bookUUID`s that are missing cover images on the users device.
     */
    fun missingImages(): MutableList<String> {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        // Every stored book is checked, live or not.
        val originalsBooks = realm
            .where(OriginalsBook::class.java)
            .findAll()
            .toMutableList()

        val missingOriginalsBooks = originalsBooks.filter {
            // A null thumbnail URL is what counts as a missing cover here.
            FilesManager.thumbnailURLForBookAsString(it.bookUUID, false) == null
        }
        val missingUUIDs = missingOriginalsBooks.map { it.bookUUID }.toMutableList()
        realm.close()
        return missingUUIDs
    }


    fun retrieveCurrentBookCoverVersion(): String {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        val results = realm
            .where(ConfigSetup::class.java)
            .findAll()
            .toMutableList()

        // With no ConfigSetup row stored, the version is taken as "1".
        var currentVersion = "1"

        if (results.isNotEmpty()) {
            // Only the first ConfigSetup row is read. Any further rows are ignored.
            val setup = results[0]
            currentVersion = setup.bookCoversVersion
        }

        realm.close()
        return currentVersion
    }

    fun updateBookCoverVersion(newVersion: String) {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        // Like purgeUserProgressData, this async transaction must be started on a Looper thread.
        realm.executeTransactionAsync(Realm.Transaction { bgRealm ->
            val setup = bgRealm
                .where(ConfigSetup::class.java)
                .findFirst()

            // With no ConfigSetup row, nothing is changed, but the log still prints "null" as the
            // old version and the success callback still runs.
            val oldVersion = setup?.bookCoversVersion
            setup?.bookCoversVersion = newVersion

            println("Updated Book Cover Version From: $oldVersion to $newVersion")
        }, {
            println("Book Cover Version Updated")
        })
    }

    /**
     * Holds information related to the Realm Database
     */
    abstract class Database private constructor() {
        companion object {

            /**
             * The identifier of the Database File
             */
            val identifier: String = "originalsDatabase"
        }
    }
}
