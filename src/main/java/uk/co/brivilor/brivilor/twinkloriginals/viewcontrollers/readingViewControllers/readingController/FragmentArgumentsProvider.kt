/*
 * Hands out a fragment's arguments Bundle on demand, and only if arguments were set.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(val fragment: Fragment): Function0<Bundle>
{
    override fun invoke(): Bundle
    {
        // Missing arguments fail at once with IllegalStateException naming the fragment, instead
        // of yielding an empty Bundle.
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
