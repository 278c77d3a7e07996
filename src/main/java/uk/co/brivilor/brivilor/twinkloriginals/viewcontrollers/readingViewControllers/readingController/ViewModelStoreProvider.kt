/*
 * Exposes the ViewModelStore of a lazily resolved owner; the owner is created on first call only.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore>
{
    override fun invoke(): ViewModelStore
    {
        return ownerDelegate.value.viewModelStore
    }
}
