/*
 * Returns the fragment it was built with, wrapped as a Function0 producer.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(val fragment: Fragment): Function0<Fragment>
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}
