/*
 * Builds a ColouringViewModel from the stored child user and book UUID, whatever modelClass is
 * asked for, through an unchecked cast.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

class ColouringViewModelFactory(
    var childUser: ChildUser?,
    var bookUUID: String
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (ColouringViewModel(childUser, bookUUID) as T)
    }
}
