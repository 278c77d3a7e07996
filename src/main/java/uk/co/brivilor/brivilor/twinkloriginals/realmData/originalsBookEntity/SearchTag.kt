package uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmSet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmList

open class SearchTag : RealmObject() {

    var id: String

    var books: RealmSet<OriginalsBook>?

    var availableBooks: RealmList<OriginalsBook>

    /**
     * Ordering is fixed here at construction; books sorts by bookName with null names first.
     */
    init {
        id = ""
        books = RealmSet()
        availableBooks = books
                ?.sortedBy { book -> book.bookName }
                ?.let { list -> list.toRealmList() }
                ?: RealmList()
    }
}
