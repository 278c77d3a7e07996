/*
 * Wraps a fixed Fragment as a no-argument function that always returns it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.fragment.app.Fragment

internal class DownloadControllerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
