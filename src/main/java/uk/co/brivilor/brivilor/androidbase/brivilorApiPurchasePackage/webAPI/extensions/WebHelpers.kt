/*
 * Builds an upper-case user-agent string from app and device identity, and reads HTTP responses
 * into text. The app set ID hashes the Android ID and splits the result into dash-separated
 * groups. The device name avoids repeating the manufacturer. readURLResponse chooses the body
 * stream by status code, reads it fully, and turns every failure into a BrivilorAPIThrowable
 * carrying a matching BrivilorAPIError. All members sit on the companion, so callers use
 * WebHelpers without an instance.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions

import android.os.Build
import android.provider.Settings
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError
import uk.co.brivilor.brivilor.twinkloriginals.NewApplication
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.Encryptions
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.capitalized

class WebHelpers {

    companion object {

        /**
         * Fixed version text sent in the user agent; it is not read from the package info.
         */
        val appVersion get() = "5.1.12"


        // the application label as shown to the user
        fun getAppName(): String {
            val instance = NewApplication.instance
            val appName: String? = instance.applicationInfo.loadLabel(instance.packageManager).toString()

            return appName ?: "this app"
        }

        val appSetID
            get () : String {
                // Recomputed on every read; postProcessAppSetID needs the hash to have at least 20
                // characters.
                val uniqueAndroidID = Encryptions.md5(Settings.Secure.getString(globalContext.contentResolver, Settings.Secure.ANDROID_ID))
                return postProcessAppSetID(uniqueAndroidID)
            }

        val packageName get() = NewApplication.instance.packageName

        val deviceName
            get () : String {
                val manufacturer = Build.MANUFACTURER
                val myModel = Build.MODEL
                // If the model already begins with the manufacturer (ignoring case), only the
                // model is used, so manufacturer "Google" with model "Google Pixel" is not
                // doubled.
                return if (myModel.lowercase().startsWith(manufacturer.lowercase())) myModel.capitalized() else manufacturer.capitalized() + " " + myModel
            }


        val androidVersion
            get () : String {
                val release = Build.VERSION.RELEASE
                val versionString = "unknownAndroid"
                // A null or empty release falls back to "unknownAndroid".
                return if (release == null || release.equals("", ignoreCase = true)) versionString else release

            }

        /**
         * Uppercased with the root locale, so the app set ID and names are sent in upper case.
         */
        fun userAgentString() =
                ("BRIVILOR-" + "{ANDROID $androidVersion}-{${getAppName()} $appVersion}-{${deviceName}}-{$appSetID}").uppercase(Locale.ROOT)


        // -- Webservices -- //


        // Request helper task - reads the returned inputStream and if relevant the errorStream in the case of a failed response.
        fun readURLResponse(urlConnection : HttpURLConnection) : String{

            try{

            var readBuffer: BufferedReader

            // Only exactly 200 reads inputStream; any other code, including other 2xx codes, reads
            // errorStream.
            if(urlConnection.responseCode == HttpURLConnection.HTTP_OK)
                readBuffer =  urlConnection.inputStream.bufferedReader()
            else
                readBuffer =  urlConnection.errorStream.bufferedReader()


                // use closes the reader once all the text has been read.
                val response = readBuffer.use { it.readText() }
                return response

            } catch(e: SocketException) {

                e.printStackTrace()
                // A plain SocketException is reported as a time-out, the same as a
                // SocketTimeoutException.
                throw BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.timeOut)

            } catch(e: SocketTimeoutException) {

                e.printStackTrace()
                throw BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.timeOut)

            } catch (e : UnknownHostException) {

                e.printStackTrace()
                throw BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.unknownHost)

            } catch (e : Exception) {

                // Catch-all for anything else, such as a null errorStream when the server sent no
                // error body; these are reported as responseUnsuccessful.
                e.printStackTrace()
                throw BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.responseUnsuccessful)
            }
 
    
        }

        // splits the hash into dash-separated groups of 8, 4, 4, 4 and the remaining characters
        private fun postProcessAppSetID(id : String) : String
        {
            // For example, "0123456789abcdef0123456789abcdef" becomes
            // "01234567-89ab-cdef-0123-456789abcdef"; input shorter than 20 characters throws
            // StringIndexOutOfBoundsException.
            return id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20)
        }

    }
}
