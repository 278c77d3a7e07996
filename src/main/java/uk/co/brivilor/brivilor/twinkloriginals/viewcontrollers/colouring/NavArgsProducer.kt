/*
 * Returns a fragment's arguments bundle on demand.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProducer(private val fragment: Fragment) : Function0<Bundle> {
  override fun invoke(): Bundle {
    val arguments = this.fragment.arguments
    // Arguments are read on every call; a missing bundle fails fast rather than returning null.
    if (arguments == null) {
      throw (IllegalStateException("Fragment " + this.fragment + " has null arguments"))
    } else {
      return arguments
    }
  }
}
