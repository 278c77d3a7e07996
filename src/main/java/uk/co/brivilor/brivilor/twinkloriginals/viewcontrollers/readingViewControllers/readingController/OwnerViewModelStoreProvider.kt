/*
 * Returns the ViewModelStore of a lazily resolved owner; the first call initializes the Lazy and
 * later calls reuse that owner.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(public val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore>
{
    override fun invoke(): ViewModelStore
    {
        return ownerDelegate.value.viewModelStore
    }
}
