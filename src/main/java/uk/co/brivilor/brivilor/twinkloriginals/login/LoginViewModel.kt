/*
 * Runs the login flow for the screen. login passes credential checking to recursivelyLogUserIn,
 * which comes from the injected LoginManageable through interface delegation. It then derives a
 * user ID from the returned credentials according to the app user type. On success, the ID and
 * type are cached as the root user through RealmManager before the caller's completion runs; on
 * failure, the completion receives the API error. Work runs on Dispatchers.Default inside
 * viewModelScope, and in both branches completion is posted to Dispatchers.Main, so callers can
 * update the UI from it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.BrivilorAppUserIdentifiable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageableInterface
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError

/**
 * Calls to LoginManageableInterface members, including recursivelyLogUserIn, are forwarded to
 * loginManageable; a new LoginManageable is built when the caller passes none.
 */
class LoginViewModel(loginManageable: LoginManageable = LoginManageable())
	: ViewModel(), LoginManageableInterface by loginManageable {

	var isShowingDialog = MutableLiveData<Boolean>(false)
	var shouldLogIn = MutableLiveData<Boolean>(false)

	fun login(email: String, password: String, completion: (BrivilorAPIError?) -> Unit) {

		viewModelScope.launch(Dispatchers.Default) {

			recursivelyLogUserIn(email, password) {
				val user = it.getOrNull()
				val error = it.exceptionOrNull()
				if (error == null) {
					println(user)
					val userID: String
					// A user that is not BrivilorAppUserIdentifiable gives a null type, which
					// falls to the else branch with an empty ID.
					val type = (user as? BrivilorAppUserIdentifiable)?.appUserType

					when(type) {
						// Learners are identified by pupil_id as a string, Brivilor users by userID.
						AppUserType.brivilorUser -> userID = (user as UserCredentials).userID
						AppUserType.learner -> userID = (user as LearnerCredentials).pupil_id.toString()
						else -> userID = ""
					}
					println("User Type is ${type}")
					cacheLocalUser(userID, type!!) {
						viewModelScope.launch(Dispatchers.Main) {
							completion(null)
							println("User Has Logged In $user")
						}
					}
				}
				else {
					viewModelScope.launch(Dispatchers.Main) {
						println(error?.message)
						// Any failure other than BrivilorAPIThrowable reaches completion as null,
						// the same value passed on success.
						val apiError = (error as? BrivilorError.BrivilorAPIThrowable)?.error
						completion(apiError)
					}
				}
			}
		}

	}

	/**
	 * Completion is called from RealmManager's callback, so login switches back to Main itself
	 * before notifying its caller.
	 */
	private fun cacheLocalUser(userID: String, userType: AppUserType, completion: () -> Unit) {
		viewModelScope.launch(Dispatchers.Default) {
			RealmManager.shared.createOrAssignRootUser(userID, userType) {
				completion()
			}
		}
	}
}
