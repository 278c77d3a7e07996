package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.ParentalGateDestination

/**
 * A view model to help support the parental gate and what mode it should be presented in
 */
class ParentalGateViewModel: ViewModel() {

    /**
     * Starts in tryMode until a caller sets another destination.
     */
    var parentalGateDestination = ParentalGateDestination.tryMode
}
