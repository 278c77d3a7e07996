/*
 * Builds the creation extras used to create view models. It uses the producer's extras when the
 * producer gives any, and otherwise falls back to the owner's defaults.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Extras from the producer take precedence over the owner's defaults
        extrasProducer?.invoke()?.let { return it }
        // The Lazy owner is forced only when the producer is absent or returns null. An owner
        // without default extras yields CreationExtras.Empty.
        val owner = ownerDelegate.value
        return when {
            owner is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
