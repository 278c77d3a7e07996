/*
 * Resolves creation extras for a ViewModel in three steps, so a caller always gets a usable
 * CreationExtras even without a producer.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FallbackCreationExtrasProvider(public val extrasProducer: Function0<CreationExtras?>?, public val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<CreationExtras>
{
    override fun invoke(): CreationExtras
    {
        // The owner is only resolved when extrasProducer is null or returns null; if that owner
        // has no default-factory interface, CreationExtras.Empty is returned rather than null.
        return this.extrasProducer
            ?.invoke()
            ?: (
                    ownerDelegate.value
                        .run {
                            (this as? HasDefaultViewModelProviderFactory)
                                ?.defaultViewModelCreationExtras
                        }
                        ?: CreationExtras.Empty
                    )
    }
}
