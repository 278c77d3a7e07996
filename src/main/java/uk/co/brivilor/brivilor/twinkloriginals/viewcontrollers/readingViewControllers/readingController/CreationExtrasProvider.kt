/*
 * Supplies the CreationExtras for creating a ViewModel, as a no-argument function the ViewModel
 * lookup can call only when it needs them.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(public val extrasProducer: Function0<CreationExtras?>?, public val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<CreationExtras>
{
    override fun invoke(): CreationExtras
    {
        // A non-null result from extrasProducer wins; otherwise the owner's default extras, if it
        // implements HasDefaultViewModelProviderFactory; otherwise CreationExtras.Empty, so the
        // result is never null.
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
