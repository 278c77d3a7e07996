package uk.co.brivilor.brivilor.twinkloriginals.helpers

import io.realm.Realm
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfig
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ConfigSetup
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers

/**
 * Parses a deliverables JSON string and writes the resulting books to Realm. The first element of
 * the response pair is ignored.
 */
suspend fun parseOnDemandJSONBody(response: Pair<String?, Result<Any?>>, shouldUpdate: Boolean, isSingleBook: Boolean, bookUUID: String?) {
    val (_, result) = response
    val jsonData = result.getOrNull()

    // A result holding an exception is dropped without any write or event.
    if (result.exceptionOrNull() == null) {
        // A successful result must carry a String; anything else fails this cast.
        val myJSONString = jsonData as String
        val deliverables = BookRelatedParsing.parseJSONToDeliverables(myJSONString)
        println("Amount of deliverables: ${deliverables.size}")

        val deliverablesPairedWithBook = BookRelatedParsing.deliverablesPairedWithOriginalsBook(deliverables)
        val originalsBooks = deliverablesPairedWithBook.map { it.second }.toMutableList()

        // When updating, either replace the requested single book or only the books whose content version changed
        if (shouldUpdate) {
            val updatedBooks = mutableListOf<String>()

            // The transaction runs asynchronously, so updatedBooks is only complete once OnSuccess
            // fires.
            val realmInstance = Realm.getInstance(RealmConfig.realmConfig)
            realmInstance.executeTransactionAsync({ realm ->
                if (isSingleBook) {
                    // Only the first book matching bookUUID is written. If none matches, nothing
                    // changes.
                    val updatedBook = deliverablesPairedWithBook.filter { it.second.bookUUID == bookUUID }
                    if (updatedBook.isNotEmpty()) {
                        realm.insertOrUpdate(updatedBook[0].second)
                    }
                } else {
                    // Books already stored without a contentVersion are never updated here.
                    for ((deliverable, book) in deliverablesPairedWithBook) {
                        // Let's check if they can be updated
                        val existingBook = realm
                            .where(OriginalsBook::class.java)
                            .equalTo(DBFieldIdentifiers.bookUUID.identifier, book.bookUUID)
                            .findFirst()

                        // Book isn't existing inside Realm, hence it's new and we can save it.
                        if (existingBook == null) {
                            // The lookup found no book with this UUID, so a plain insert is
                            // enough.
                            realm.insert(book)
                        } else {
                            // This book does exist inside Realm, hence we should do a comparison using the contentVersion
                            val existingBookContentVersion = existingBook.contentVersion

                            // The content version was present on the existing Realm book, so we'll compare it with the deliverable
                            if (existingBookContentVersion != null) {
                                // Any difference triggers an update, not only a higher version. A
                                // deliverable without metadata differs from every stored version.
                                val shouldUpdateBook = deliverable.metaData?.contentVersion != existingBookContentVersion

                                println("deliverable.metaData?.contentVersion: ${deliverable.metaData?.contentVersion} existingBookContentVersion: $existingBookContentVersion")

                                // There's a newer version, hence we should update with all the newest data
                                if (shouldUpdateBook) {
                                    updatedBooks.add(book.bookUUID)
                                    realm.insertOrUpdate(book)
                                    println("Updated book ${book.bookName} with UUID: ${book.bookUUID} successfully")
                                    // Delete previous saved downloaded images
                                    Helpers.deleteFolderAt(book.bookUUID) {}
                                }
                            }
                        }
                    }
                }

            }, Realm.Transaction.OnSuccess {
                println("Modified: ${updatedBooks.size} books")
                // Images are refreshed only after the transaction has committed.
                Helpers.updateImages()
                realmInstance.close()
            }, Realm.Transaction.OnError {
                realmInstance.close()
            })
        } else {
            // Let's just insert all the new content
            val realmInstance = Realm.getInstance(RealmConfig.realmConfig)
            realmInstance.executeTransactionAsync({ realm ->
                realm.insertOrUpdate(originalsBooks)

                // Let's make sure we mark the book json as downloaded
                val config = realm.where(ConfigSetup::class.java).findFirst()
                config?.apply {
                    // The flag is set only if a ConfigSetup row already exists. None is created
                    // here.
                    hasAddedBookJSON = true
                }
                println("Added books successfully")
            }, Realm.Transaction.OnSuccess {
                Helpers.updateImages()
                realmInstance.close()
            }, Realm.Transaction.OnError {
                realmInstance.close()
            })
        }
    }
}
