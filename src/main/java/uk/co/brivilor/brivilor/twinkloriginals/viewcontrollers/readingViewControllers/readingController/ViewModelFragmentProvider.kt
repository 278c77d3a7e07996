/*
 * Returns its stored fragment as a Function0, for code that takes a fragment producer.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(val fragment: Fragment): Function0<Fragment>
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}
