/*
 * Wraps an owner producer in a class; each call runs that producer again, with nothing cached.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner>
{
    override fun invoke(): ViewModelStoreOwner
    {
        return ownerProducer.invoke()
    }
}
