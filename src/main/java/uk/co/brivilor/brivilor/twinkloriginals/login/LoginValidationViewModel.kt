/*
 * Holds the string key that identifies a guest user, inside a view model.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import androidx.lifecycle.ViewModel

class LoginValidationViewModel()
	: ViewModel() {

	fun validateUser(){


	}

	/** Key for guest user */
	val guestUserKey = "originalsGuestUser"

}
