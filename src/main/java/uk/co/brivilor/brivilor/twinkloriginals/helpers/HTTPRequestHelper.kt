/*
 * Fetches a text body over HTTP GET and reports the outcome as a pair of the body and a Result.
 * urlRequest opens a connection for an explicit URL string, or for the URL from
 * buildAllAssetsEndpointURL when none is passed, and sets the method to GET; any exception along
 * the way gives null. retrieveDeliverables reads that connection off the calling thread. It turns
 * a missing connection, an unreadable body or an error reported by urlResponseError into the same
 * unableToRetreiveBookJSON failure. Otherwise it returns the body both as the pair's first element
 * and inside a success.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.upperCased
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.URLBuilder

public class HTTPRequestHelper: URLBuilder {

    private fun urlRequest(request: String? = null): HttpURLConnection? {
        var connection: HttpURLConnection? = null

        try {
            // An explicit request wins; only when it is null is the builder's URL used, and if
            // that is null too no connection is opened and null is returned.
            val requestURL: String = request ?: buildAllAssetsEndpointURL() ?: return null

            // A URL whose scheme does not give an HttpURLConnection makes this cast throw, which
            // the general handler below turns into null.
            connection = URL(requestURL).openConnection() as HttpURLConnection

            /* Set Request Parameters. */
            connection?.requestMethod = HTTPRequestMethod.get.upperCased

            /* Debug the request. */
            if (BrivilorServerController.allowsVerboseDebug) {
                print("🌐 Creating API Request: $requestURL")
            }
        } catch (malformedURLException: MalformedURLException) {
            println(malformedURLException.printStackTrace())
            return null
        } catch (exception: Exception) {
            println(exception.printStackTrace())
            return null
        } finally {
            connection?.disconnect()
        }

        return connection
    }

    /**
     * The first element is the body on success and null on every failure, so callers can read it
     * without unpacking the Result.
     */
    public suspend fun retrieveDeliverables(request: String? = null): Pair<String?, Result<String>>
    {
        /* Create a request. */
        val connection: HttpURLConnection = this.urlRequest(request = request)
            ?: return Pair(
                null,
                Result.failure(
                    BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.unableToRetreiveBookJSON)
                )
            )

        println("Request: ${connection}")

        // The read runs on Dispatchers.Default. A BrivilorAPIThrowable from it becomes a null body,
        // but any other exception reaches the caller.
        val response: String? = supervisorScope {
            val jsonResponse: String? = withContext(Dispatchers.Default) {
                try {
                    WebHelpers.readURLResponse(connection)
                } catch (throwable: BrivilorError.BrivilorAPIThrowable) {
                    null
                }
            }
            println(jsonResponse)
            jsonResponse
        }

        println("Response: $response")

        if (response == null) {
            return Pair(
                null,
                Result.failure(
                    BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.unableToRetreiveBookJSON)
                )
            )
        }

        // This check runs only after a body was read, and any error it returns is replaced by the
        // generic failure, so its own detail is not passed on.
        BrivilorServerController.urlResponseError(connection)?.let {
            return Pair(
                null,
                Result.failure(
                    BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.unableToRetreiveBookJSON)
                )
            )
        }

        return Pair(response, Result.success(response))
    }
}
