/*
 * Wraps a fragment as a zero-argument function that always returns that same fragment.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment = this.fragment
}
