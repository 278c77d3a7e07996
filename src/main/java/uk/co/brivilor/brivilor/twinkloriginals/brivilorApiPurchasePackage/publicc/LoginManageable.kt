/*
 * Wraps the login and logout calls of BrivilorServerController in suspend functions that report
 * through a callback instead of a return value. Each login method first runs validateDataFor,
 * which rejects an empty email or password by passing a BrivilorAPIThrowable to the callback and
 * returning early. Otherwise it awaits the server call inside supervisorScope, passes any thrown
 * error to the callback as a failure, and passes the credentials as a success. Logging out clears
 * the server controller first and then AppManager.shared.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager

/*
  Concrete class wrapping the login features of BrivilorServerController
 */
class LoginManageable: LoginManageableInterface {

    override fun setVerboseDebugging() {
        BrivilorServerController.setVerboseDebugging()
    }

    override suspend fun userDidPassBrivilorValidation():Boolean {
        return BrivilorServerController.userDidPassValidation()
    }

    override suspend fun logBrivilorUserIn(email:String, password:String, function:(result:Result<Any>) -> Void? ) {

        // evaluate credentials first
        var errorThrown = false
        // validateDataFor runs its completion at once and at most once, so errorThrown is already
        // set when it is checked below. For example, an email of "" reports userNameEmpty even if
        // the password is also empty.
        validateDataFor(email, password) { error ->
            if (error != null) {
                errorThrown = true
                function(Result.failure(BrivilorError.BrivilorAPIThrowable(error)))
            }
        }

        if (errorThrown) {
            return
        }

        // login user in with BrivilorServerController
        val result = supervisorScope {
            try {
                val task = async {
                    BrivilorServerController.loginBrivilorUser(email, password)
                }
                // A null response also fails the UserCredentials cast below, so the method returns
                // without calling the callback at all.
                val response:UserCredentials? = task.await()
                response
            } catch (e: Exception) {
                // Exception is caught before Throwable, so the second branch receives only
                // non-Exception throwables such as Errors.
                function(Result.failure(e))
            } catch (e: Throwable) {
                println("error here")
                function(Result.failure(e))
            }
        }

        // A failed login has already been reported above and leaves no credentials
        val credentials = result as? UserCredentials ?: return
        function(Result.success(credentials))
    }

    override suspend fun logPupilIn(email:String, password:String, function:(result:Result<Any>) -> Void?) {

        var errorThrown = false

        // evaluate credentials first
        validateDataFor(email, password) { error ->
            if (error != null) {
                errorThrown = true
                function(Result.failure(BrivilorError.BrivilorAPIThrowable(error)))
            }
        }

        if (errorThrown) {
            return
        }

        // login user in with BrivilorServerController
        val result = supervisorScope {
            try {
                val task = async {
                    BrivilorServerController.loginLearner(email, password)
                }
                // Neither catch branch yields LearnerCredentials, and neither does a different
                // return value, so in those cases the cast below ends the method without a success
                // call.
                task.await()
            } catch (e: Throwable) {
                function(Result.failure(e))
            }
        }

        val credentials = result as? LearnerCredentials ?: return
        function(Result.success(credentials))
    }

    override suspend fun recursivelyLogUserIn(email:String, password:String, function:(result:Result<Any>) -> Unit) {
        var errorThrown = false

        // evaluate credentials first
        validateDataFor(email, password) { error ->
            if (error != null) {
                errorThrown = true
                function(Result.failure(BrivilorError.BrivilorAPIThrowable(error)))
            }
        }

        if(errorThrown) return

        // login user in with BrivilorServerController
        val result = supervisorScope {
            try {
                val task = async {
                    BrivilorServerController.loginRecursively(email, password)
                }
                task.await()
            } catch (e: Throwable) {
                println("recursivelyLogUserIn catch $e")
                // This flag is what stops a success call from following the failure already
                // reported here.
                errorThrown = true

                // A BrivilorAPIThrowable passes through unchanged; any other Throwable reaches the
                // caller as timeOut.
                if (e is BrivilorError.BrivilorAPIThrowable) {
                    function(Result.failure(e))
                } else {
                    function(Result.failure(BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.timeOut)))
                }
            }
        }

        if (!errorThrown) {
            // Whatever loginRecursively returned is passed on as the success value without a type
            // check, unlike in the two methods above.
            function(Result.success(result))
        }
    }

    override suspend fun logUserOut() {
        BrivilorServerController.forceLogout()
        AppManager.shared.logout()
    }

    /**
     * Only zero length is rejected, so a value of " " has length 1 and passes.
     */
    private fun validateDataFor(email:String, password:String, completion: (BrivilorAPIError?) -> Unit) {
        if (email.length == 0) {
            completion(BrivilorAPIError.userNameEmpty)
            return
        }
        if (password.length == 0) {
            completion(BrivilorAPIError.passwordEmpty)
            return
        }
        completion(null)
    }
}
