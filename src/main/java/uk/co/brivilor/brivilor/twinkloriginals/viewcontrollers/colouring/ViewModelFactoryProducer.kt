/*
 * Chooses the factory used to create a view model: the owner's default factory when it offers one,
 * otherwise the fragment's own default factory.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // Reading the lazy value resolves the owner at this point.
    val owner: ViewModelStoreOwner = ownerDelegate.value
    if (owner is HasDefaultViewModelProviderFactory) {
      // A null from the owner also falls back to the fragment's factory.
      val ownerFactory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
      if (ownerFactory != null) {
        return ownerFactory
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
