/*
 * Holds the text entered on the contact screen and a dialog-visibility flag, and posts feedback to
 * a remote endpoint. sendFeedback switches to the IO dispatcher and writes a JSON body with the
 * message and email. It returns the HTTP status code and disconnects in every case.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.upperCased
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod

class ContactControllerViewModel: ViewModel() {

    // Values

    var whatDoYouLikeText: String? = null

    var howToImproveText: String? = null

    var getInTouchText: String? = null

    // Shared state

    var isShowingDialog = MutableLiveData(false)

    /**
     * Must be called from a coroutine. Exceptions from the connection are not caught, so they
     * reach the caller after the finally block disconnects.
     */
    suspend fun sendFeedback(email: String?, message: String?): Int {
        val requestURL = "https://feedback.example/sendUserFB"

        val result = withContext(Dispatchers.IO) {
            val connection = URL(requestURL).openConnection() as HttpsURLConnection
            try {
                connection.requestMethod = HTTPRequestMethod.post.upperCased

                connection.setRequestProperty("Content-Type", "application/json")

                val jsonParam = JSONObject()
                jsonParam.accumulate("feedback", message)
                jsonParam.accumulate("email", email)

                val controlStream = connection.outputStream

                // The body is encoded as UTF-8, and use closes the writer even if the write
                // throws.
                BufferedWriter(OutputStreamWriter(controlStream, "UTF-8")).use { wr ->
                    wr.write(jsonParam.toString())
                    wr.flush()
                }
                controlStream.close()

                connection.connect()

                // Reading responseCode blocks until the server replies, and the caller gets the
                // raw status, such as 200.
                return@withContext connection.responseCode
            } finally {
                connection.disconnect()
            }
        }

        return result
    }


}
