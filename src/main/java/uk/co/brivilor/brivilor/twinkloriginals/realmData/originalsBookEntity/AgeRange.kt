package uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmSet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmList

/**
 * availableBooks is a snapshot of books, taken on each read, ordered by bookName; null names sort
 * first.
 */
open class AgeRange : RealmObject() {

    var id: Int = 0

    var books: RealmSet<OriginalsBook>?

    val availableBooks: RealmList<OriginalsBook>
        get() = books
            ?.sortedBy { book ->
                book.bookName
            }
            ?.let { list -> list.toRealmList() }
            ?: RealmList()

    init {
        books = RealmSet()
    }
}
