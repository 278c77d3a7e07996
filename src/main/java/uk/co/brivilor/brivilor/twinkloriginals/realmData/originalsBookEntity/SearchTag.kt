/*
 * Models a search tag as a Realm object with a string id and a set of linked books, and gives
 * those books as a list sorted anew on each read.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmSet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmList

open class SearchTag : RealmObject() {

    var id: String

    var books: RealmSet<OriginalsBook>?

    /**
     * Ordered on each read; books sorts by bookName with null names first.
     */
    val availableBooks: RealmList<OriginalsBook>
        get() = books
                ?.sortedBy { book -> book.bookName }
                ?.let { list -> list.toRealmList() }
                ?: RealmList()

    /**
     * Both fields start with non-null values.
     */
    init {
        id = ""
        books = RealmSet()
    }
}
