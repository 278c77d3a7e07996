/*
 * Builds API endpoint addresses and reads the signed-in user's identifiers from shared
 * preferences. Each Function constant maps to a path, which is joined with the shared scheme, host
 * and version into URLComponents. Keys holds preference and header key names. It also decodes the
 * saved "userCredentials" JSON with Gson on every read to supply the user ID and UUID, using
 * fallbacks when nothing valid is saved.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.UUID

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.prefs

class BrivilorAPI {
    companion object {
        /**
         * Scheme and host are mutable and are read each time components is built, so a change
         * affects every URL built afterwards.
         */
        var scheme = "https"
        var host = "api.service.example"
        val apiVersion = "/v2/"
    }

    enum class Function() {
        login,
        learnerLogin;

        val path: String get() {
            return when (this) {
                login -> { "login-plus" }
                learnerLogin -> { "learner-login" }
            }
        }

        val components: URLComponents get() {
            return URLComponents(scheme, host, apiVersion + path)
        }

    }

    class Keys {
        companion object {
            /**
             * Computed once, when the companion object is first initialised.
             */
            var userAgentKey = WebHelpers.userAgentString()
            val userCredentials = "userCredentials"
            val learnerCredentials = "learnerCredentials"
            val brivilorUser = "brivilorUser"
            val pupillUser = "pupillUser"
            /**
             * Decodes the stored credentials afresh on each access. It returns "0" when no string
             * is stored, when parsing throws, or when the parsed userID is null.
             */
            val brivilorID: String get() {
                val string = prefs.sharedPreferences.getString(userCredentials, "")
                var credentials: UserCredentials? = null
                if (string != null) {
                    try {
                        credentials = Gson().fromJson<UserCredentials>(string, object : TypeToken<UserCredentials>() {}.type)
                    } catch (e: Exception) {
                        println("Exception: ${e.stackTrace}")
                    }
                }
                return credentials?.userID ?: "0"
            }
            val brivilorUserUUID: String get() {
                val string = prefs.sharedPreferences.getString(userCredentials, "")
                var credentials: UserCredentials? = null
                if (string != null) {
                    try {
                        credentials = Gson().fromJson<UserCredentials>(string, object : TypeToken<UserCredentials>() {}.type)
                    } catch (e: Exception) {
                        println("Exception: ${e.stackTrace}")
                    }
                }
                // Falls back to a fresh random UUID when no saved one exists
                return (credentials?.uuid ?: UUID.randomUUID().toString()).uppercase()
            }


        }
    }
}
