/*
 * Watches a RealmResults query and hands the updated results to reloadWithChanges on each change.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.RealmResults

interface RealmViewModelListener<T> {
    var reloadWithChanges: (List<T>) -> Unit

    fun addListener(realmResults: RealmResults<T>) {
        realmResults.addChangeListener { results ->
            reloadWithChanges.invoke(results!!)
        }
    }
}
