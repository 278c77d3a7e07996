/*
 * Turns a deliverables response into stored books by parsing the JSON, pairing each deliverable
 * with a book, and writing the books to Realm in an asynchronous transaction. With shouldUpdate
 * set, it either stores only the book matching bookUUID or merges the whole list by content
 * version. Otherwise it upserts every book and marks the setup record. On success it may refresh
 * covers, then closes the realm and reports true.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import io.realm.Realm

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfig
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ConfigSetup
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers

fun fetchDataLibraryBody(
    response: Pair<String?, Result<Any?>>,
    shouldUpdate: Boolean,
    isSingleBook: Boolean,
    bookUUID: String?,
    shouldGetBookCovers: Boolean,
    completion: (Boolean) -> Unit
) {
    // A failed result reports false and returns before anything is parsed or written.
    val requestResult = response.second.getOrElse {
        completion(false)
        return
    }

    // The success value is cast straight to String, and any other type throws here.
    val json = requestResult as String

    val deliverables = BookRelatedParsing.parseJSONToDeliverables(json)

    /* Debugging - helps ensure the books returned has the books expected */
    println("Amount of deliverables: ${deliverables.size}")

    val deliverablesPairedWithBooks = BookRelatedParsing.deliverablesPairedWithOriginalsBook(deliverables)

    // Only the non-update branch uses this list.
    val booksToStore = deliverablesPairedWithBooks.map {
        it.second
    }.toMutableList()

    if (shouldUpdate) {
        val updatedBooks = arrayListOf<String>()

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        realm.executeTransactionAsync ({
            if (isSingleBook) {
                // Only the first book whose UUID matches is written, and with no match the
                // transaction writes nothing.
                val singleBook = deliverablesPairedWithBooks.filter {
                    it.second.bookUUID == bookUUID
                }

                if (singleBook.isNotEmpty()) {
                    it.insertOrUpdate(singleBook[0].second)
                }
            }
            else {
                deliverablesPairedWithBooks.forEach { paired ->
                    /* Determine whether the book exists already in the DB */
                    val book = paired.second
                    val deliverable = paired.first
                    val existingBook = it.where(OriginalsBook::class.java)
                        .equalTo(DBFieldIdentifiers.bookUUID.identifier, book.bookUUID)
                        .findFirst()

                    val existingBookContentVersion = existingBook?.contentVersion

                    // A book not yet in the database is inserted without any version check.
                    if (existingBook == null) {
                        it.insert(book)

                        return@forEach
                    }

                    // A stored book with no content version is left as it is.
                    if (existingBookContentVersion == null) {
                        return@forEach
                    }

                    /* Only replace the stored book when its content version differs */
                    println("deliverable.metaData?.contentVersion : ${deliverable.metaData?.contentVersion} existingBookContentVersion: $existingBookContentVersion")
                    // For example, a stored version of 3 and a deliverable version of 4 replace
                    // the book, and missing deliverable metadata also counts as different.
                    if (deliverable.metaData?.contentVersion != existingBookContentVersion) {
                        // Collected only for the count printed in the success callback.
                        updatedBooks.add(book.bookUUID)
                        it.insertOrUpdate(book)
                        println("Updated book ${book.bookName} with UUID: ${book.bookUUID} successfully")

                        // Removes the folder keyed by this book's UUID once its record has been
                        // replaced.
                        Helpers.deleteFolderAt(book.bookUUID) {  }
                    }
                }
            }
        }, {
            println("Modified: ${updatedBooks.size} books")

            if (shouldGetBookCovers) {
                Helpers.updateImages()
            }

            realm.close()
            completion(true)
        }, { realm.close() })
    }
    else {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        realm.executeTransactionAsync ({
            // All parsed books are upserted in one write, and the setup flag is set only if a
            // ConfigSetup row exists.
            it.insertOrUpdate(booksToStore)

            val configSetup = it.where(ConfigSetup::class.java).findFirst()
            configSetup?.hasAddedBookJSON = true

            println("Added books successfully")
        }, {
            if (shouldGetBookCovers) {
                Helpers.updateImages()
            }

            realm.close()
            completion(true)
        }, { realm.close() })
    }
}
