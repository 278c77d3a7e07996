/*
 * Logs a user in against a remote API, either as a main account holder or as a learner, stores the
 * resulting credentials as JSON in shared preferences, and logs out sessions whose last validation
 * is too old. loginRecursively tries the main login first and falls back to the learner login,
 * while userDidPassValidation re-runs whichever login matches
 * AppManager.shared.currentUserCredentials. Each login follows the same path: urlRequest builds a
 * GET connection with auth headers, WebHelpers.readURLResponse reads the body, urlResponseError
 * maps the status code, Gson parses the JSON, subscription and access checks run, and then
 * saveUserCredentials stores the result. The stored entry is read back and passed to
 * processGracePeriod. All members live in the companion object and share the allowsVerboseDebug
 * flag and the preference keys in BrivilorAPI.Keys.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.time.Duration
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError.BrivilorAPIThrowable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.failure
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.graceExpirationPeriod
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.success
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.timeout
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.BrivilorAppUserIdentifiable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.upperCased
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.LearnerLoginAuthorizationHeader
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.MainAuthorizationHeader
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorAPI
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apipayloads.BrivilorLearnerLoginData
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apipayloads.BrivilorLoginEncryptedData
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.LearnerLoginAPIResponse
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.MainLoginAPIResponse
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerAccessDeterminable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.prefs
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.md5
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.sha256

/**
 * Has no instance state; callers use only the companion members.
 */
class BrivilorServerController {

    companion object {
        /**
         * Gates the emoji-prefixed diagnostic prints; it starts true, and setVerboseDebugging also
         * only sets it to true.
         */
        var allowsVerboseDebug = true

        fun setVerboseDebugging() {
            allowsVerboseDebug = true
        }


        /**
         * Returns true when no credentials are stored or their type is neither kind; otherwise it
         * logs in again with the stored name and password and maps any throwable to false. A
         * successful re-login saves fresh credentials stamped with the current Date, which
         * restarts the grace-period clock.
         */
        suspend fun userDidPassValidation(): Boolean {
            val currentUserCredentials = AppManager.shared.currentUserCredentials ?: return true

            return when (currentUserCredentials) {
                is UserCredentials -> {
                    // The login runs as a GlobalScope job, so it is not a child of the caller's
                    // coroutine; the caller still suspends on await until it completes.
                    GlobalScope.async {
                        try {
                            BrivilorServerController.loginBrivilorUser(currentUserCredentials.email, currentUserCredentials.password)
                            true
                        } catch(e: Throwable) {
                            println("brivilorUser: userDidPassValidation un: ${currentUserCredentials.email} in catch: ${e.message}")
                            false
                        }
                    }.await()
                }
                is LearnerCredentials -> {
                    GlobalScope.async {
                        try {
                            BrivilorServerController.loginLearner(currentUserCredentials.loginUserName, currentUserCredentials.loginPassword)
                            true
                        } catch(e: Throwable) {
                            println("learner: userDidPassValidation in catch: ${e.printStackTrace()}")
                            false
                        }
                    }.await()
                }
                else -> true
            }
        }
        /**
         * Returns the administrator credentials without any request for the fixed admin pair.
         * Otherwise it tries the main login and then the learner login, and a learner failure
         * propagates to the caller.
         */
        suspend fun loginRecursively(userName: String, password: String): BrivilorAppUserIdentifiable {
            // Issue request
            if (userName == "brivilorAdministrator" && password == "ADMIN_PASSWORD_PLACEHOLDER") {
                return setAdministrator(userName, password)
            }
            // Either branch below assigns this or throws, so the !! on the return cannot fail once
            // execution reaches it.
            var userType: BrivilorAppUserIdentifiable?

            supervisorScope {
                userType = try {
                    withContext(Dispatchers.Default) {
                        loginBrivilorUser(userName, password)
                    }
                } catch (e: Throwable) {
                    println("IN loginBrivilorUser catch")
                    // A main account that answers but lacks an active subscription
                    // (notUltimateUser) is rethrown as final. Any other failure, such as a
                    // non-success status that becomes cannotLogin, falls through to a learner
                    // attempt with the same name and password.
                    if (e is BrivilorError.BrivilorAPIThrowable && e == BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.notUltimateUser)) throw e
                    try {
                        withContext(Dispatchers.Default) {
                            loginLearner(userName, password)
                        }
                    } catch (e: Throwable) {
                        println("IN loginLearner catch $e")
                        throw e
                    }
                }
            }
            println("-------------------")
            println(userType)
            println("----------")

            return userType!!
        }
        /**
         * Failures are reported as BrivilorAPIThrowable: cannotLogin for a missing connection, a
         * bad status, an empty body or unparsable JSON, and notUltimateUser for a failed
         * subscription check.
         */
        suspend fun loginBrivilorUser(userName: String, password: String): UserCredentials {
            // Issue request user Brivilor user login
            val gSon = Gson()
            if (userName == "brivilorAdministrator" && password == "ADMIN_PASSWORD_PLACEHOLDER") {
                return setAdministrator(userName, password)
            }
            // urlRequest returns null if the base URL is missing, if the data has the wrong type
            // or if any exception occurs; all of these cases become cannotLogin.
            val connection = urlRequest(BrivilorAPI.Function.login, generateEncryptedDataFor(userName, password))
                ?: throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)

            println("Request: $connection")


            // Read JSON response and process errors
            val response = supervisorScope {
                // The blocking read is moved onto Dispatchers.Default so that the calling
                // dispatcher is not held while it runs.
                val res = withContext(Dispatchers.Default) {
                    WebHelpers.readURLResponse(connection)
                }
                println(res)
                res
            }
            println("Response: $response")
            // The status is checked only after the body has been read, so an error response body
            // is read and then discarded.
            urlResponseError(connection)?.let {
                throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            }
            val jsonResponse = response
                ?: throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            // Process response data
            val data = gSon.fromJson<MainLoginAPIResponse>(jsonResponse, object:
                TypeToken<MainLoginAPIResponse>() {}.type) ?: throw BrivilorAPIThrowable(
                BrivilorAPIError.cannotLogin)
            // userID is filled from twinklid through toString(), so the stored ID is always text
            // whatever type the server field has.
            data.userID = data.twinklid.toString()


            println("Response Data $data")

            if (allowsVerboseDebug) {
                // Serialising a String with Gson yields a quoted, escaped JSON string literal, so
                // the print shows the escaped form of the body.
                gSon.toJson(jsonResponse)?.let {
                    print("""
                            🌐 Attempting To Process Brivilor User JSON Response
                                $it
                          """)
                }
            }

            // This check runs before anything is saved, so an account without an active
            // subscription leaves the stored credentials untouched.
            if (!data.isActiveSubscriber(userName)) throw BrivilorAPIThrowable(BrivilorAPIError.notUltimateUser)
            // Convert to user credentials
            val credentials = UserCredentials(userName, password, data.userID!!, UUID.randomUUID().toString(), data.subscription, Date())
            if (allowsVerboseDebug) {
                print("""
                        🌐 Did Receive Brivilor Server Response For Brivilor User Login
                        $data
                        🌐 Did Save User Credentials:
                        ${credentials}
                        """)
            }


            // Save user credentials on API request
            saveUserCredentials(credentials)

            // Process grace period
            try {
                try {
                    // Reads back the entry that saveUserCredentials just wrote with commit. A
                    // missing or unparsable entry yields null and then unableToLogin. The outer
                    // catch turns any Exception into cannotLogin.
                    val savedUserCredentials =
                        prefs.sharedPreferences.getString(BrivilorAPI.Keys.userCredentials, "")
                    val savedUserCredentialsNullSafe = gSon.fromJson<UserCredentials>(
                        savedUserCredentials, object : TypeToken<UserCredentials>() {}.type
                    )
                    savedUserCredentialsNullSafe
                } catch (e: Exception) {
                    println("Exception: ${e.stackTrace}")
                    null
                }?.let {
                    // The credentials were stamped with the current time just above, so the
                    // interval here is 0 days. A logout is triggered only if graceExpirationPeriod
                    // is 0 or less.
                    processGracePeriod(it)
                } ?: throw BrivilorAPIThrowable(BrivilorAPIError.unableToLogin)
            } catch (e: Exception) {
                throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            }

            return credentials
        }
        /**
         * Works like loginBrivilorUser but uses the learner headers and response type. Unparsable
         * JSON gives invalidData, and failed access checks give appAccessLocked.
         */
        suspend fun loginLearner(userName: String, password: String): LearnerCredentials {
            // Issue request to server
            val gSon = Gson()
            val connection = urlRequest(BrivilorAPI.Function.learnerLogin, generateLearnerDataFor(userName, password))
                ?: throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            // Reading responseCode makes HttpURLConnection connect, so the request is actually
            // sent at this line, before the body is read.
            println("RESPONSE CODE: ${connection.responseCode}")

            // Read JSON response and process errors
            val response = supervisorScope {
                // async inside supervisorScope inherits the caller's dispatcher, so unlike the
                // main login, this blocking read runs wherever loginLearner was called;
                // loginRecursively calls it on Dispatchers.Default.
                async {
                    WebHelpers.readURLResponse(connection)
                }.await()
            }
            urlResponseError(connection)?.let {
                throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            }
            val jsonResponse = response
                ?: throw BrivilorAPIThrowable(BrivilorAPIError.cannotLogin)
            if (allowsVerboseDebug) {
                gSon.toJson(jsonResponse)?.let {
                    println("""
                            🌐 Attempting To Process Learner JSON Response
                                $it
                          """)
                }
            }

            val data = gSon.fromJson<LearnerLoginAPIResponse>(jsonResponse, object:
                TypeToken<LearnerLoginAPIResponse>() {}.type) ?: throw BrivilorAPIThrowable(BrivilorAPIError.invalidData)
            // Copies the snake_case fields parsed from JSON into the properties that are read
            // below through the LearnerAccessDeterminable view.
            data.userSubType = data.user_sub_type; data.appAccess = data.app_access

            if (allowsVerboseDebug) println("""
                🌐 Data as LearnerLoginAPIResponse object: $data
            """.trimIndent())

            println((data as LearnerAccessDeterminable).appAccess)
            println((data as LearnerAccessDeterminable).userSubType)

            // The checks run in a fixed order: subscription first (notUltimateUser), then whether
            // the response carries app access at all, then whether it grants it. Both of the last
            // two give appAccessLocked.
            if (!data.isActiveSubscriberOfBrivilorPackage()) throw BrivilorAPIThrowable(BrivilorAPIError.notUltimateUser)

            if (!data.responseContainsAppAccess()) throw BrivilorAPIThrowable(BrivilorAPIError.appAccessLocked)
            if (!data.hasAccessToApp()) throw BrivilorAPIThrowable(BrivilorAPIError.appAccessLocked)

            return saveLearnerCredentials(userName, password, response = data)
        }

        /**
         * Builds LearnerCredentials from the parsed response, saves them, reads them back and runs
         * the grace check. Any Exception in the read-back becomes unableToLogin, whereas the main
         * login reports cannotLogin in the same situation.
         */
        private fun saveLearnerCredentials(userName: String, password: String, response: LearnerLoginAPIResponse): LearnerCredentials {
            val gSon = Gson()
            println("""
                        
                        $userName,${response.pupil_id}
                        ${response.pupil_username}
                        ${response.user_id}
                        ${response.user_sub_type}
                        ${Date()}
                        ${response.app_access}
                    """.trimIndent())
            val data = LearnerCredentials(userName, password, response.pupil_id, response.pupil_username, response.user_id, response.user_sub_type, response.app_access, Date())
            println("learnerCredentials: $data")
            if (allowsVerboseDebug) {
                print("""
                    🌐 Did Receive Brivilor Server Response For Learner Login
                     $response
                    🌐 Did Save Learner Credentials:
                     ${data}
                    """)
            }
            // Save learner credentials
            saveUserCredentials(data)

            // Process grace period
            try {
                // Reads the learnerCredentials key, which saveUserCredentials writes when the
                // credentials' appUserType is learner.
                val savedLearnerCredentials = prefs.sharedPreferences.getString(BrivilorAPI.Keys.learnerCredentials, "")
                val savedLearnerCredentialsNullSafe = try {
                    gSon.fromJson<LearnerCredentials>(
                        savedLearnerCredentials, object : TypeToken<LearnerCredentials>() {}.type
                    )
                } catch (e: Exception) {
                    println("Exception: ${e.stackTrace}")
                    null
                }
                // A null result, from a missing entry or a parse failure caught just above, throws
                // unableToLogin.
                savedLearnerCredentialsNullSafe?.let {
                    processGracePeriod(it)
                } ?: throw BrivilorAPIThrowable(BrivilorAPIError.unableToLogin)
            } catch (e: Exception) {
                throw BrivilorAPIThrowable(BrivilorAPIError.unableToLogin)
            }
            return data
        }
        /**
         * Clears both credential kinds from both stores: shared preferences (apply, which writes
         * asynchronously) and the DataStore keys.
         */
        suspend fun forceLogout() {
            prefs.sharedPreferencesEditor.remove(BrivilorAPI.Keys.userCredentials).apply()
            prefs.sharedPreferencesEditor.remove(BrivilorAPI.Keys.learnerCredentials).apply()
            dataStoreHelper.removePreference(DataStoreConstants.USER_CREDENTIALS_KEY)
            dataStoreHelper.removePreference(DataStoreConstants.LEARNER_CREDENTIALS_KEY)
        }
        /**
         * Must be inline and reified because it forwards T to savedCredentials. An entry that is
         * absent or cannot be parsed throws unableToLogin.
         */
        inline fun <reified T: BrivilorAppUserIdentifiable> validateData(userCredentials: Class<T>, key: String) {
            savedCredentials(userCredentials, key)?.let {
                processGracePeriod(it)
            } ?: throw BrivilorAPIThrowable(BrivilorAPIError.unableToLogin)
        }
        /**
         * Measures whole days since dataLastValidated; toDays truncates. With a period of 7, an
         * age of 6 days 23 hours gives 6 and keeps the session, while 7 days gives 7 and triggers
         * logout.
         */
        fun processGracePeriod(userCredentials: BrivilorAppUserIdentifiable) {
            val currentDate = Date()
            val timeInterval = Duration.between(userCredentials.dataLastValidated.toInstant(), currentDate.toInstant()).toDays()
            if (timeInterval < Int.graceExpirationPeriod) {
                return
            }
            // The logout is launched fire-and-forget in a new scope, so this returns without
            // throwing before the keys are removed, and callers still return their credentials.
            CoroutineScope(Dispatchers.Default).launch {
                forceLogout()
            }
        }
        /**
         * Returns a configured but unsent connection, or null on any failure. Every request uses
         * GET and the user-agent header. Only login and learnerLogin add credential headers, and
         * each requires the matching data type.
         */
        private fun <T> urlRequest(function: BrivilorAPI.Function, data: T): HttpURLConnection? {
            var connection: HttpURLConnection? = null
            return try {
                // Build connection and headers
                val urlString = function.components.baseUrl ?: return null
                connection = URL(urlString).openConnection() as HttpURLConnection
                connection.requestMethod = HTTPRequestMethod.get.upperCased
                connection.setRequestProperty(MainAuthorizationHeader.userAgent, BrivilorAPI.Keys.userAgentKey)
                when (function) {
                    BrivilorAPI.Function.login -> {
                        val loginData = data as? BrivilorLoginEncryptedData
                        if (loginData == null) {
                            println("urlRequest: data failed cast to BrivilorLoginEncryptedData")
                            return null
                        }
                        connection.setRequestProperty(MainAuthorizationHeader.username, loginData.userName)
                        connection.setRequestProperty(MainAuthorizationHeader.nonce, loginData.nonce)
                        connection.setRequestProperty(MainAuthorizationHeader.apiKey, loginData.apiKey)
                        connection.setRequestProperty(MainAuthorizationHeader.uuid, BrivilorAPI.Keys.brivilorUserUUID)
                        connection.setRequestProperty(MainAuthorizationHeader.userID, BrivilorAPI.Keys.brivilorID)
                    }
                    BrivilorAPI.Function.learnerLogin -> {
                        val learnerData = data as? BrivilorLearnerLoginData
                        if (learnerData == null) {
                            println("urlRequest: data failed cast to BrivilorLearnerLoginData")
                            return null
                        }
                        connection.setRequestProperty(LearnerLoginAuthorizationHeader.username, learnerData.userName)
                        connection.setRequestProperty(LearnerLoginAuthorizationHeader.password, learnerData.password)
                        connection.setRequestProperty(LearnerLoginAuthorizationHeader.learnerKey, learnerData.learnerKey)
                    }
                }
                // Reading headerFields makes the connection send the request, so every header must
                // be set above this block.
                if (allowsVerboseDebug) {
                    val headerFields =  connection.headerFields
                    print("🌐 Creating API Request: $urlString")
                    for (value in headerFields.values) {
                        print("🌐 Did Add HTTP Header: $value")
                    }
                }
                connection
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                println(e.printStackTrace())
                null
            }
        }
        /**
         * A null connection counts as responseUnsuccessful. The success code maps to null (no
         * error), the timeout code to timeOut, and any other code to responseUnsuccessful.
         */
        fun urlResponseError(connection: HttpURLConnection?): BrivilorAPIError? {
            if (allowsVerboseDebug) {
                print("🌐 Did Receive URL Response Error: ${connection?.responseMessage}")
            }
            val responseCode = connection?.responseCode ?: return BrivilorAPIError.responseUnsuccessful
            return when (responseCode) {
                Int.success -> null
                Int.timeout -> BrivilorAPIError.timeOut
                Int.failure -> BrivilorAPIError.responseUnsuccessful
                else -> BrivilorAPIError.responseUnsuccessful
            }
        }
        /**
         * Hashes the lower-cased user name plus the password with MD5, hashes that with SHA-256,
         * then hashes a fresh UUID plus the SHA result with MD5. For "Alice" and "pw", the first
         * hash is taken over "alicepw". Each call uses a new UUID, so the nonce differs on every
         * request.
         */
        fun generateEncryptedDataFor(userName: String, password: String): BrivilorLoginEncryptedData {
            val key = UUID.randomUUID().toString()
            val api = (userName.lowercase() + password).md5()
            val sha = api.sha256()
            val nonce = (key + sha).md5()
            return BrivilorLoginEncryptedData(userName, key, nonce)
        }
        /**
         * Every learner request carries the same fixed learner key. The password is not hashed,
         * and urlRequest places it directly in a request header.
         */
        fun generateLearnerDataFor(userName: String, password: String): BrivilorLearnerLoginData {
            val learnerKeyString = "YOUR_LEARNER_KEY"

            return BrivilorLearnerLoginData(userName, password, learnerKeyString)
        }

        /**
         * Chooses the storage key by appUserType. commit writes before returning, which matters
         * because both login paths read the entry back straight afterwards.
         */
        private fun <T: BrivilorAppUserIdentifiable> saveUserCredentials(userCredentials: T) {
            val gSon = Gson()
            val data = gSon.toJson(userCredentials)
            val dataKey =
                if (userCredentials.appUserType == AppUserType.learner)
                    BrivilorAPI.Keys.learnerCredentials
                else
                    BrivilorAPI.Keys.userCredentials
            prefs.sharedPreferencesEditor.putString(dataKey, data).commit()
        }
        /**
         * The reified T lets TypeToken capture the concrete credential type for Gson. Parse errors
         * are caught and returned as null.
         */
        inline fun <reified T: BrivilorAppUserIdentifiable>savedCredentials(forType: Class<T>, key: String): T? {
            val savedUserCredentials = prefs.sharedPreferences.getString(key, "")

            return if (savedUserCredentials != null) {
                try {
                    val gSon = Gson()
                    gSon.fromJson(savedUserCredentials, object : TypeToken<T>() {}.type)
                } catch (e: Exception) {
                    println("Exception: ${e.stackTrace}")
                    null
                }
            } else null
        }
        /**
         * Builds fixed administrator credentials with user ID "superUser" and saves them. No
         * network request or grace-period check is involved.
         */
        private fun setAdministrator(userName: String, password: String): UserCredentials {
            val data = UserCredentials(userName, password, "superUser", UUID.randomUUID().toString(), "brivilorAdministrator", Date())
            if (allowsVerboseDebug )
                print("""
                        🌐 Did Save Admin Credentials:
                        $data
                      """)
            saveUserCredentials(data)
            return data
        }

    }

}
