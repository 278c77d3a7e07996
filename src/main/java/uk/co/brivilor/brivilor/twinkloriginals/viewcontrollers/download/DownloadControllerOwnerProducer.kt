/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner; a non-owner result throws
 * ClassCastException on invoke.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.lifecycle.ViewModelStoreOwner

internal class DownloadControllerOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
