package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.upperCased
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.UpdateUIStatus

/**
 * Downloads url into file, unzips it and schedules finishDownload. Any exception, including a
 * non-200 response, and a zip that does not unzip return DOWNLOAD_RESULT_ERROR.
 */
internal fun DataDownloader.downloadFileRequest(url: String, file: File, onProgressUpdate: (progress: Int, updateUIStatus: UpdateUIStatus) -> Unit, useCache: Boolean, shouldRenameAndMove: Boolean): Long {
    try {
        // Open a connection to the URL
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = HTTPRequestMethod.get.upperCased
        connection.connect()

        // Check if the server connection is OK
        val responseCode = connection.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw RuntimeException("Failed to connect to server, response code: $responseCode")
        }

        // Get the file size of the download (this can be used to calculate download progress)
        val fileSize = connection.contentLength

        // Open an input stream to read the data from the URL
        val inputStream = BufferedInputStream(connection.inputStream)

        // Open an output stream to write the data to the file
        val outputStream = FileOutputStream(file)
        try {

        val buffer = ByteArray(4096)
        var bytesRead: Int
        var downloadedBytes = 0
        var lastProgress = 0
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
            downloadedBytes += bytesRead

            // Calculate the progress and report it, in steps of at least 5%
            if (fileSize > 0) {
                // contentLength is -1 when unknown, so progress is then never reported. Long maths
                // avoids Int overflow once downloadedBytes exceeds about 21 million; for example,
                // 600 of 2,000 bytes gives 30.
                val progress = (downloadedBytes.toLong() * 100 / fileSize).toInt()
                // Starting from 0, a progress of 4 is skipped and 5 is reported.
                if (!(progress - lastProgress < 5)) {
                    onProgressUpdate(progress, UpdateUIStatus.ongoing)
                    lastProgress = progress
                }
            }
        }

        } finally {
            // Close the streams and the connection
            outputStream.close()
            inputStream.close()
            connection.disconnect()
        }

        // For "abc.zip" this gives "abc", which is passed on as the uuid.
        val folderToUnzip = file.name.removeSuffix(".zip")
        println("folderToUnzip: " + file.name)
        if (file.exists()) {
            println("exists so process")
            if (moveAndUnzipFileToInternalStorage(
                    context = globalContext,
                    sourceFile = file,
                    fileName = file.name,
                    useCache = useCache
                )
            ) {
                CoroutineScope(Dispatchers.Main).launch {
                    finishDownload(useCache = useCache, shouldRenameAndMove = shouldRenameAndMove, uuid = folderToUnzip)
                }
                return DataDownloader.DOWNLOAD_RESULT_OK
            } else {
                // A failed unzip sends a notice only on the cover rename path.
                if (useCache && shouldRenameAndMove) {
                    CoroutineScope(Dispatchers.Main).launch {
                        notifyZipDeletionFailedCovers(uuid = folderToUnzip)
                    }
                }
            }
        }
        // A file that is missing or did not unzip is an error.
        return DataDownloader.DOWNLOAD_RESULT_ERROR
    } catch (e: Exception) {
        e.printStackTrace()
        return DataDownloader.DOWNLOAD_RESULT_ERROR
    }
}
