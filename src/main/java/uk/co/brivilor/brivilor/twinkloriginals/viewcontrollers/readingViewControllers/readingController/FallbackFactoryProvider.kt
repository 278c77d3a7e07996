/*
 * Supplies the factory used to build a ViewModel, taking it from the lazily resolved owner when it
 * can and from the fragment otherwise.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FallbackFactoryProvider(public val fragment: Fragment, public val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory>
{
    override fun invoke(): ViewModelProvider.Factory
    {
        // The safe cast turns an owner lacking HasDefaultViewModelProviderFactory into null, which
        // makes the elvis fall through to fragment.defaultViewModelProviderFactory.
        return ownerDelegate.value.run { (this as? HasDefaultViewModelProviderFactory) }
            ?.
            defaultViewModelProviderFactory
            ?:
            fragment.defaultViewModelProviderFactory
    }
}
