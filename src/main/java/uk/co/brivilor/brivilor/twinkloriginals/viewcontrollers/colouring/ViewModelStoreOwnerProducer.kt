/*
 * Casts whatever the wrapped producer returns to ViewModelStoreOwner; a null or another type makes
 * the cast throw.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
  return ownerProducer() as ViewModelStoreOwner
}
}
