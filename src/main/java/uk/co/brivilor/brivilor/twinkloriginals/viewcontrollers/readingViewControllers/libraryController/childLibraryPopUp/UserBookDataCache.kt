package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

import androidx.lifecycle.SavedStateHandle

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData

/**
 * Interface to access `UserBookData`that reside in a cache.
 */
class UserBookDataCache {

    /**
     * One shared instance, so all callers read and write the same handle.
     */
    companion object {
        /// Instance of `UserBookDataCache`
        val shared = UserBookDataCache()
    }

    /// Instance of the cache handler
    var cache = SavedStateHandle()

    /**
     * Obtain the cached child data.
     * @param uuid  Authenticated user id.
     * @param childID   Unique identifier of the child data being resolved.
     * @return `UserBookData` that may exist in the cache. If absent, then returns null.
     */
    fun userBookData(uuid: String, childID: String): UserBookData? {
        // The key is uuid followed directly by childID, e.g. "u1" and "c2" give "u1c2"; every
        // method here builds it the same way.
        return cache.get<UserBookData>("$uuid$childID")
    }

    /**
     * Saves `UserBookData` in a cache object.
     * @param userBookData  Instance of `UserBookData` to store.
     */
    fun setUserBookData(userBookData: UserBookData, uuid: String, childID: String) {
        // This replaces any entry already stored for that uuid and child.
        cache.set("$uuid$childID", userBookData)
    }

    /**
     * Removes the cached entry for the given user uuid and child.
     * @param uuid  Authenticated user id.
     */
    fun removeUserDataCacheFor(uuid: String, childID: String) {
        // If nothing is stored under the key, nothing changes.
        cache.remove<UserBookData>("$uuid$childID")
    }

    /**
     * Empties the whole cache.
     */
    fun purgeCache() {
        val keys = cache.keys()
        keys.forEach {
            cache.remove<UserBookData>(it)
        }
    }
}
