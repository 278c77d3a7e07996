/*
 * Gives the view model store of the lazily resolved owner, which is resolved on first call.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = this.ownerDelegate.value.viewModelStore
}
