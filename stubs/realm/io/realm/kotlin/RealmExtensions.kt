/*
 * Stand-in for Realm's Kotlin extensions (io.realm.kotlin), written from this app's calls only; it is
 * not Realm's code. Works on the in-memory realm of the io.realm stand-in.
 */
package io.realm.kotlin

import io.realm.Realm
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the transaction on a realm of the same configuration in [context] and returns once it is committed. */
suspend fun Realm.executeTransactionAwait(
    context: CoroutineContext = Dispatchers.IO,
    transaction: (realm: Realm) -> Unit
) {
    withContext(context) {
        Realm.getInstance(configuration).executeTransaction { transaction(it) }
    }
}
