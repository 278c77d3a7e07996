/*
 * Downloads book zip files into the app's private storage and reports the results as download
 * events. downloadBooks drops entries that have no download path and starts the first remaining
 * one through downloadBooksDownload. When no entry has a path, it instead posts a failure event
 * and a refresh trigger on the main thread. downloadBooksDownload starts an asynchronous download
 * and hands the resulting Deferred, together with the shared list and index refs, to
 * BookDownloadRunnable on the main looper. downloadFile builds the target path and runs the
 * request on the IO dispatcher, and moveAndUnzipFileToInternalStorage extracts a downloaded zip.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import android.app.DownloadManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.UpdateUIStatus

class DataDownloader(val context: Context) : Downloader, URLBuilder {

    companion object {
        val DOWNLOAD_RESULT_OK = 1L
        val DOWNLOAD_RESULT_ERROR = -1L
        /**
         * If UUIDs were retrieved, all books are being downloaded and
         * `DownloadEventType.allBooks` is returned, else
         * `DownloadEventType.singleBook`.
         */
        internal fun getDownloadEventType(retrievedUUIDs: List<String>) =
            if (retrievedUUIDs.isNotEmpty()) DownloadEventType.allBooks else DownloadEventType.singleBook

        /**
         * Starts downloading the book with the given uuid and posts a runnable
         * that handles the download result one second later.
         */
        internal fun downloadBooksDownload(
            downloader: DataDownloader,
            uuidList: Ref.ObjectRef<List<Pair<String, String?>>>,
            index: Ref.IntRef,
            downloadEventType: DownloadEventType,
            retrievedUUIDs: List<String>,
            downloadPath: String,
            uuid: String
        ) {
            var uuid = uuid

            println("-----------START----------------")

            // The download runs on a new instance built from the same context, while the original
            // downloader is the one handed to the runnable.
            val newDownloader = DataDownloader(downloader.context)
            // The name is the uppercased uuid plus ".zip", and downloadFile later strips hyphens
            // and underscores, so "ab-c_1" becomes "AB-C_1.zip" and then "ABC1.zip", stored under
            // assetsStorage with no rename or move.
            val deferred: Deferred<Long> = newDownloader.downloadFile(downloadPath, "${uuid.uppercase()}.zip", false, false
            ) { _, _ ->
                //:TODO add progress support
            }
            // uuidList and index are the same Ref objects created in downloadBooks, so the
            // runnable shares them; the runnable is posted after 1000 ms whether or not the
            // Deferred has finished by then.
            Handler(Looper.getMainLooper()).postDelayed(BookDownloadRunnable(deferred, Ref.ObjectRef<String>().also { it.element = uuid }, uuidList, index, downloadEventType, retrievedUUIDs, uuid, downloader), 1000)
        }

    }
    /**
     * Nullable because getSystemService returns null when the service is unavailable.
     */
    val downloadManager: DownloadManager?
    var downloadCompletedReceiver: DownloadCompletedReceiver? = null
    val downloadHelper: DownloadHelper = DownloadHelper()
    var downloadCompletedID: Long = 0L

    init {
        downloadManager =
            context.getSystemService(DownloadManager::class.java)
    }



    override fun downloadFile(
        url: String,
        fileName: String,
        useCache: Boolean,
        shouldRenameAndMove: Boolean,
        onProgressUpdate: (
            progress: Int,
            status: UpdateUIStatus?,
        ) -> Unit
    ): Deferred<Long> {
        // The cache directory is used when useCache is true; otherwise assetsStorage is used, and
        // either folder sits under context.filesDir.
        val folderName =
            (if (useCache) FilesManager.Directory.cache else FilesManager.Directory.assetsStorage).directoryName
        // Hyphens and underscores are removed, so "a-b_c.zip" is saved as "abc.zip".
        val adjustedFileName = fileName.replace("-", "").replace("_", "")
        val folder = File(context.filesDir, folderName)
        // The folder is created before the request so that the target file's parent directory
        // exists.
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(folder, adjustedFileName)
        // GlobalScope is not tied to any lifecycle, so the download continues until the request
        // returns and its Long result completes the Deferred.
        return GlobalScope.async(Dispatchers.IO) {
            downloadFileRequest(
                url = url,
                file = file,
                onProgressUpdate = onProgressUpdate,
                useCache = useCache,
                shouldRenameAndMove = shouldRenameAndMove
            )
        }
    }

    /**
     * Runs the error request on the Main dispatcher in a new, unscoped CoroutineScope.
     */
    private fun downloadError(useCache: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            downloadErrorRequest(
                useCache
            )
        }
    }

        /**
         * Returns true only when Helpers.extractZipFile returns a non-null result; a null result
         * or an IOException gives false, and in both cases the source zip is kept.
         */
        fun moveAndUnzipFileToInternalStorage(
            context: Context,
            sourceFile: File,
            fileName: String,
            useCache: Boolean = false
        ): Boolean {
            val folderName =
                (if (useCache) FilesManager.Directory.cache else FilesManager.Directory.assetsStorage).directoryName
            val folder = File(context.filesDir, folderName)
            val imageFolderPath =
                File(context.filesDir, FilesManager.Directory.previewImages.directoryName)
            // Create the folder if it does not exist
            if (!folder.exists()) {
                folder.mkdirs()
            }

            if (!imageFolderPath.exists()) {
                imageFolderPath.mkdirs()
            }
            //remove the ".zip" extension using removeSuffix,
            // which removes the specified suffix from the end of the string if it exists

            val filenameWithoutExtension: String = fileName.removeSuffix(".zip")

            // For "book.zip" this is the "book" subfolder, created before extraction; the
            // extraction itself targets the parent folder.
            val extractedFolder = File(folder, filenameWithoutExtension)
            if (!extractedFolder.exists()) {
                extractedFolder.mkdirs()
            }
            try {
                val extractionResult = Helpers.extractZipFile(sourceFile, folder,  true)
                return if (extractionResult != null) {
                    // The result of delete is ignored, so success is reported even if the zip
                    // stays on disk.
                    sourceFile.delete()
                    true
                } else {
                    false
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

        }

    /***
     * Specifically designed for downloading multiple books using their UUIDS
     *
     * If none of the books has a download path, the constructor
     * `Triple<String, Boolean, DownloadEventType>
     * ` is pushed to
     * the variable `shouldRefresh`
     */
    fun downloadBooks(
        pairsList: List<Pair<String, String?>>,
        downloadEventType: DownloadEventType,
        retrievedUUIDs: List<String>
    ) {
        // An empty pairsList does nothing: no download starts and no event is sent.
        if (pairsList.isNotEmpty()) {
            // Only pairs with a non-null path are kept, which is why the first entry's path is
            // asserted non-null when the download starts.
            val filteredList = pairsList.filter { it.second != null }
            println("paths new filtered list size:${filteredList.size}")

            if (filteredList.isNotEmpty()) {
                var filteredListDownload = Ref.ObjectRef<List<Pair<String, String?>>>()
                filteredListDownload.element = filteredList
                // A new IntRef starts at 0, so the first filtered entry is read here.
                var index = Ref.IntRef()
                val uuid = filteredListDownload.element[index.element].first
                val downloadPath: String? = filteredListDownload.element[index.element].second

                println("uuid ${uuid}")
                println("downloadPath $downloadPath")

                println("-----------END----------------")
                // Only the first entry is started here; the shared refs are what carry the list
                // and position onward.
                downloadBooksDownload(this, filteredListDownload, index, downloadEventType, retrievedUUIDs, downloadPath!!, uuid)
            } else {
                // With several pairs, a failure event lists every uuid under allBooks; with one
                // pair, a singleBook failure is sent. Both then set shouldRefresh with the first
                // uuid uppercased and the caller's event type.
                if (pairsList.size > 1) {
                    // The Main dispatcher is used because MutableLiveData.value must be set on the
                    // main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        Config.sendEvent(
                            DownloadEvent.DownloadResultAll(
                                false, pairsList.map { it.first }
                                    .toMutableList(), DownloadEventType.allBooks
                            )
                        )
                        /** an instance of `MutableLiveData<Triple<String, Boolean, DownloadEventType>` */
                        Config.shouldRefresh.value =
                            Triple(pairsList[0].first.uppercase(), true, downloadEventType)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        Config.sendEvent(
                            DownloadEvent.DownloadResult(
                                false, pairsList[0].first, DownloadEventType.singleBook
                            )
                        )
                        /** an instance of `MutableLiveData<Triple<String, Boolean, DownloadEventType>` */
                        Config.shouldRefresh.value =
                            Triple(pairsList[0].first.uppercase(), true, downloadEventType)
                    }
                }
            }

        }

    }
}
