/*
 * Posts a user's support message as a JSON email request to the support API's base URL and reports
 * the HTTP status it gets back. sendMessage builds a SupportMessagePayload from the fixed
 * recipient and sender helpers, the package-based subject and the text from
 * UserSupportMessage.getSendableContent. It serializes the payload with Gson and writes it on the
 * IO dispatcher. The URL and Authorization header come from SupportAPI. A missing base URL or any
 * failure yields ERROR_CODE rather than an exception.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.upperCased
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod

class SupportMessageController {

    companion object {

        private const val TAG = "SupportMessageControlle"

        // Error code
        val ERROR_CODE = -1

        // Constants.
        private const val brivilorCaresEmail = "care-team@vendor.example"
        private const val devEmail = "developer@vendor.example"
        /**
         * Read by sendMessage after the request to decide whether to print the request URL and the
         * response headers; it starts enabled.
         */
        var allowsVerboseDebug = true

        fun setVerboseDebugging() {
            allowsVerboseDebug = true
        }

        /**
         * Returns the server's HTTP status code, or ERROR_CODE when the base URL is null, no
         * status is obtained or any exception is thrown; it must run in a coroutine because the
         * network work switches to Dispatchers.IO.
         */
        suspend fun sendMessage(userSupportMessage: UserSupportMessage): Int
        {
            // Declared outside the try so the finally block can disconnect it even when the
            // request throws or returns early.
            var HTTPConnection: HttpURLConnection? = null
            try {
                // Establish the HTTP Request.
                (SupportAPI.components.baseUrl)?.let { requestURL ->
                    val responseCode = withContext(Dispatchers.IO) {
                        val url = URL(requestURL)
                        HTTPConnection = url.openConnection() as HttpURLConnection
                        HTTPConnection?.apply {

                            // Set request method.
                            requestMethod = HTTPRequestMethod.post.upperCased
                            // Must be set before outputStream is requested, otherwise getting the
                            // stream for the body fails.
                            doOutput = true

                            // Set request property.
                            setRequestProperty(
                                "Authorization",
                                SupportAPI.Companion.Keys.authorization
                            )

                            // Declare the payload as JSON.
                            setRequestProperty("Content-Type", "application/json")

                            // Create, and send the message.
                            val messageBody = SupportMessagePayload(
                                personalizations = listOf(Personalization(listOf(generateBrivilorPORecipient()))),
                                from = defaultAppEmail(),
                                subject = subjectHeader(),
                                content = listOf(Content("text/plain", userSupportMessage.getSendableContent()))
                            )

                            // Convert the POJO to a Stringified JSON.
                            val payloadData: String = Gson().toJson(messageBody)

                            // Write to the messaging processing pipeline.
                            val outputStream = outputStream
                            // Encodes the JSON as UTF-8 so non-ASCII text in the user's message is
                            // sent intact; closing the writer and stream finishes the body before
                            // the reply is read.
                            val bufferedWriter = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                            bufferedWriter.write(payloadData)
                            bufferedWriter.flush()
                            bufferedWriter.close()
                            outputStream.close()

                            // Execute the payload.
                            connect()

                            if (allowsVerboseDebug) {
                                println("\uD83C\uDF10 Creating API Request: $requestURL")
                                // These are the response headers, since the request body has
                                // already been sent.
                                headerFields?.entries?.forEach { mapEntry ->
                                    print("\uD83C\uDF10 Did Add HTTP Header: $mapEntry")
                                }
                            }
                        }
                        // Obtain and return the response code of the request.
                        HTTPConnection?.responseCode
                    }
                    // Returning from inside let skips the final ERROR_CODE, but finally still
                    // disconnects; a null status maps to ERROR_CODE.
                    return responseCode ?: ERROR_CODE
                }
            } catch (exception: Exception) {
                // Catching Exception covers URL, I/O and serialization failures, including those
                // rethrown out of withContext, and all of them end as ERROR_CODE.
                exception.printStackTrace()
                println("Exception occurred in sendMessage: $exception")
            } finally {
                HTTPConnection?.disconnect()
            }
            // Reached only when baseUrl is null or an exception was caught.
            return ERROR_CODE
        }

        /**
         * The sender address used for app support messages.
         */
        fun defaultAppEmail(): EmailData {
            return EmailData(
                emailAddress = "noreply@helpdesk.example"
            )
        }

        /**
         * Returns the support team recipient address.
         */
        fun generateBrivilorPORecipient(): EmailData {
                // A single recipient, which sendMessage wraps into one Personalization.
                return EmailData(
                    emailAddress = brivilorCaresEmail
                )
        }

        /**
         * Builds the message subject from the app's package name.
         */
        fun subjectHeader(): String {
            // Both the package name and each literal are lowercased, so the match ignores case: a
            // package name that differs from a literal only in capitals gets that app's name. Any
            // unlisted package falls back to the generic app name.
            return "Message from " + when (WebHelpers.packageName.lowercase()) {
                "co.uk.brivilor.BrivilorSpelling".lowercase() -> "Acme Spelling App"
                "co.uk.brivilor.BrivilorMonsterIsland".lowercase()-> "Acme Monster Island App"
                "co.uk.brivilor.pressthebutton".lowercase() -> "Acme Mental Maths App"
                "co.uk.brivilor.lernado".lowercase() -> "Acme LeARn & Explore App"
                "co.uk.brivilor.ARtStudio".lowercase() -> "Acme ARt Studio App"
                "co.uk.brivilor.BrivilorPhonics".lowercase() ->"Acme Phonics App"
                "co.uk.brivilor.symbolwriter".lowercase() -> "Acme Symbols App"
                "co.uk.brivilor.letterFormation".lowercase() -> "Acme Letter Formation App"
                "co.uk.brivilor.twinkloriginals".lowercase() -> "Acme Originals App"
                "co.uk.brivilor.rhinoreaders".lowercase() -> "Rhino Readers App"
                else -> "Acme App"
            }
        }
    }

}
