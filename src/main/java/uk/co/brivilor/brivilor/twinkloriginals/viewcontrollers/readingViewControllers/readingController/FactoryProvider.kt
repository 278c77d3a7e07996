/*
 * Picks the ViewModelProvider.Factory used to create a ViewModel, preferring the owner's default
 * factory and falling back to the fragment's.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(public val fragment: Fragment, public val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory>
{
    override fun invoke(): ViewModelProvider.Factory
    {
        // Reading ownerDelegate.value resolves the lazy owner; an owner without
        // HasDefaultViewModelProviderFactory gives null, and the fragment's default factory is
        // returned.
        return ownerDelegate.value.run{ (this as? HasDefaultViewModelProviderFactory)}
            ?.
            defaultViewModelProviderFactory
            ?:
            fragment.defaultViewModelProviderFactory
    }
}
