/*
 * Supplies CreationExtras on demand as a Function0, for use when a view model is built.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    // Prefer the supplied extras, then the owner's defaults, then empty extras
    extrasProducer?.invoke()?.let { return it }
    // The lazy owner is resolved only when no supplied extras exist; an owner without default
    // extras falls through to Empty.
    val owner = ownerDelegate.value as? HasDefaultViewModelProviderFactory
    val extras = owner?.defaultViewModelCreationExtras
    return (if (extras == null) CreationExtras.Empty else extras)
  }
}
