package uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmSet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmList

/**
 * Snapshot of books ordered by bookName; null names sort first.
 */
open class AgeRange : RealmObject() {

    var id: Int = 0

    var books: RealmSet<OriginalsBook>?

    var availableBooks: RealmList<OriginalsBook>

    /**
     * Runs at construction, so availableBooks reflects books only as it was then.
     */
    init {
        books = RealmSet()
        availableBooks = books
            ?.sortedBy { book ->
                book.bookName
            }
            ?.let { list -> list.toRealmList() }
            ?: RealmList()
    }
}
