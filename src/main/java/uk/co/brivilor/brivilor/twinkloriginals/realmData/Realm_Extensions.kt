/*
 * Copies Kotlin sets and lists into new RealmList or RealmSet instances, adding the elements in
 * iteration order.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.RealmList
import io.realm.RealmSet

fun <T> Set<T>.toRealmList(): RealmList<T> {
    val alsoRealmList = RealmList<T>()
    alsoRealmList.addAll(this)
    return alsoRealmList
}

fun <T> List<T>.toRealmList(): RealmList<T> {
    val alsoRealmList = RealmList<T>()
    alsoRealmList.addAll(this)
    return alsoRealmList
}

fun <T> Set<T>.toRealmSet(): RealmSet<T> {
    val alsoRealmSet = RealmSet<T>()
    alsoRealmSet.addAll(this)
    return alsoRealmSet
}

/**
 * Repeated values in the list collapse into one entry, since a RealmSet holds each value only
 * once.
 */
fun <T> List<T>.toRealmSet(): RealmSet<T> {
    val alsoRealmSet = RealmSet<T>()
    alsoRealmSet.addAll(this)
    return alsoRealmSet
}
