/*
 * Suspends while the shared Realm manager records the given book cover version string.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager

suspend fun storeBookCoverVersion(bookCoverVersion: String) {
    RealmManager.shared.updateBookCoverVersion(bookCoverVersion)
}
