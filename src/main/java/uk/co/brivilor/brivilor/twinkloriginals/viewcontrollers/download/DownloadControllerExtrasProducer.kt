/*
 * Supplies CreationExtras for a view model: a caller-given producer's result wins, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class DownloadControllerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasCloser = extrasProducer?.invoke()

        // The owner Lazy is read only when no producer is given or it returns null.
        return extrasCloser ?: run {
            val owner = ownerDelegate.value

            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
