/*
 * Works out where each book's files live and finds them by listing folders. A book's files are
 * either bundled as package assets under "BookContent/<uuid>", read through an AssetManager, or
 * downloaded under "AssetsStorage/<uuid>" in the app's private files dir. Each lookup lists one
 * folder and filters the entry names by extension, name prefix or substring. It returns a path
 * string, or null or false when the folder can't be listed or nothing matches. Paths for bundled
 * books are relative to the assets root, while paths for downloaded books are absolute. The
 * Directory enum names the root folders that createRootDirectories makes under the external
 * Documents dir.
 */
package uk.co.brivilor.brivilor.twinkloriginals.fileManagement

import android.content.res.AssetManager
import android.os.Environment

import java.io.File

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageMediaType
import uk.co.brivilor.brivilor.twinkloriginals.helpers.extractNumericValue
import uk.co.brivilor.brivilor.twinkloriginals.helpers.lastPathComponent

class FilesManager {

    companion object {

        const val BOOK_CONTENT_DIRECTORY = "BookContent"
        /**
         * getExternalFilesDir returns null when shared storage is unavailable, so the !! makes
         * this getter throw in that case.
         */
        val documentsDirectory: File
            get() = globalContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!

        /**
         * The trailing slash lets callers append a uuid directly, e.g. "<filesDir>/AssetsStorage/"
         * + "abc" gives "<filesDir>/AssetsStorage/abc".
         */
        val assetStorageDirectory: String
            get() {
                return File(globalContext.filesDir, Directory.assetsStorage.directoryName).path +
                        "/"
            }

        val previewImagesDirectory: String
            get() {
                return File(globalContext.filesDir, Directory.previewImages.directoryName).path +
                        "/"
            }

        /**
         * createPackageContext throws NameNotFoundException if that package isn't installed, so
         * every bundled-content lookup below can throw from here.
         */
        fun getAssetManager(): AssetManager {
            val context = globalContext.createPackageContext("co.uk.brivilor.twinkloriginals",  0)
            return context.assets
        }

        /**
         * Creates the three Directory folders under the Documents dir; folders that already exist
         * are left alone and just logged.
         */
        fun createRootDirectories() {
            val directories = Directory.entries.toTypedArray()
            for (directory in directories) {
                createDirectoryAt(directory.path, {})
            }
        }

        private fun createRootDirectory(directory: Directory, didComplete: () -> Any) {
            createDirectoryAt(directory.path, didComplete)
        }

        /**
         * didComplete is called only when the folder was absent, and then right after mkdirs
         * whatever mkdirs returns; if the folder already exists the callback never runs.
         */
        private fun createDirectoryAt(path: String, didComplete: () -> Any) {
            val path = path
            val file = File(path)

            // If it already exists, that's all good.
            if (!file.exists()) {
                // Try and create it.
                try {
                    file.mkdirs()
                    didComplete()
                } catch (exception: Exception) {
                    print(exception.message)
                }
            } else {
                println("Exists: $path")
            }
        }

        fun createAssetDirectoryForBook(uuid: String, didComplete: () -> Any) {
            createDirectoryAt("$assetStorageDirectory$uuid", didComplete)
        }

        /**
         * For a bundled book it returns the asset-relative "BookContent/<uuid>", and the !! throws
         * if the BookContent listing is null. For a downloaded book it returns "<storage>/<uuid>",
         * or null if the storage folder can't be listed or has no such entry.
         */
        fun assetDirectoryForBook(uuid: String, isBundledInApp: Boolean): String? {
            if (isBundledInApp) {
                val assetManager = getAssetManager().list(BOOK_CONTENT_DIRECTORY)!!
                return if (assetManager.contains(uuid)) "$BOOK_CONTENT_DIRECTORY/$uuid" else null
            }

            // File drops the trailing slash from assetStorageDirectory, so the result below has
            // exactly one separator before the uuid.
            val location = File(this.assetStorageDirectory)
            val contents = File(location.toString()).list() ?: return null
            return if (contents.contains(uuid)) "$location/$uuid" else null
        }

        /**
         * The uuid is lowercased before the path is built. For a downloaded book, "ABC" gives
         * "<PreviewImages>/pi_actual_abc" plus the image suffix. The path is checked with
         * java.io.File in both cases, and null comes back when no file exists there.
         */
        fun thumbnailURLForBookAsString(uuid: String, isInAppBundle: Boolean): String? {
            fun relativePath(): String {
                val uuid = uuid.lowercase()
                return if (isInAppBundle)
                    "pi_actual_/$uuid"
                else
                    "${previewImagesDirectory}pi_actual_" +
                            uuid +
                            PageMediaType.image.getSuffix()
            }

            val relativePath = relativePath()
            val file = File(relativePath)

            if (!file.exists()) {
                return null
            }

            return file.path
        }

        /**
         * Returns bare entry names, not full paths, whose "." + extension equals the media type's
         * suffix. For example, "p1.jpg" becomes ".jpg" and is kept only if getSuffix() returns
         * exactly ".jpg". A folder that can't be listed gives null.
         */
        fun downloadedURLsForBook(uuid: String, pageDataType: PageMediaType, isInAppBundle: Boolean): List<String>? {
            println("downloadedURLsForBook: UUID is $uuid")

            return if (isInAppBundle) {
                println("Here isInAppBundle true")

                val contents = getAssetManager()
                    .list("$BOOK_CONTENT_DIRECTORY/$uuid") ?: return null
                val returnValue = contents.toMutableList()

                // Filter by type
                returnValue.filter { ("." + File(it).extension) == pageDataType.getSuffix() }.toMutableList()
            } else {
                println("Here isInAppBundle false")
                val pathToBooksAsFile = File(assetStorageDirectory + uuid)
                println("pathToBooksAsFile $pathToBooksAsFile")
                val contents = pathToBooksAsFile.list() ?: return null
                val returnValue = contents.toMutableList()

                // filter by type
                returnValue.filter { ("." + File(it).extension) == pageDataType.getSuffix() }.toMutableList()
            }
        }

        /**
         * Looks only in downloaded storage. It takes the first image entry whose name contains
         * "a0", and File.list gives no guaranteed order, so with several matches the choice
         * depends on the filesystem.
         */
        fun puzzleImageFromBook(uuid: String): String? {
            println("puzzleImageFromBook: UUID is $uuid")
            val pathToBooksAsFile = File(assetStorageDirectory + uuid)
            println("pathToBooksAsFile $pathToBooksAsFile")

            val filteredList = pathToBooksAsFile.list()?.filter {
                val filename = File(it)
                ("." + filename.extension) == PageMediaType.image.getSuffix() &&
                        filename.name.contains("a0")
            }?.toMutableList()

            val filename = filteredList?.getOrNull(0) ?: return null

            return "$pathToBooksAsFile/$filename"
        }

        /**
         * Matches image files in the preview folder whose names contain the uuid, ignoring case.
         */
        fun puzzleImageFromBookCovers(uuid: String): String? {
            val pathToCoversAsFile = File(globalContext.filesDir, Directory.previewImages.directoryName)
            println("pathToCoversAsFile $pathToCoversAsFile")

            val contents = pathToCoversAsFile.list()
            println(contents)

            val filteredList = contents?.filter {
                val filename = File(it)
                ("." + filename.extension) == PageMediaType.image.getSuffix() &&
                        filename.name.contains(uuid,  true)
            }?.toMutableList()

            // shuffled() makes the pick random, so repeated calls with several matching covers can
            // return different files.
            val filename = filteredList?.toMutableList()?.shuffled()?.getOrNull(0) ?: return null

            return "$pathToCoversAsFile/$filename"
        }

        /**
         * True once the downloaded folder exists and holds any entry of any type. A missing folder
         * gives false.
         */
        fun isContentSavedForBook(uuid: String): Boolean {
            val pathToBooksAsFile = File(assetStorageDirectory + uuid)
            println("pathToBooksAsFile $pathToBooksAsFile")

            val contents = pathToBooksAsFile.list()?.toMutableList() ?: return false
            return contents.isNotEmpty()
        }

        /**
         * True only if the bundled or downloaded listing has at least one entry that
         * audioBookURLsForBook keeps, i.e. whose last path component starts with "audioBook".
         */
        fun audioBookContentSavedForBook(uuid: String, isBundledInApp: Boolean): Boolean {
            val pathToBooksAsFile: Array<String>?

            if (isBundledInApp) {
                val filePath = "$BOOK_CONTENT_DIRECTORY/$uuid"
                println(filePath)
                pathToBooksAsFile = getAssetManager().list(filePath); 
            } else {
                val filePath = assetStorageDirectory + uuid
                println(filePath)
                val file = File(filePath)
                pathToBooksAsFile = file.list()
            }

            println("pathToBooksAsFile $pathToBooksAsFile")

            val contents = pathToBooksAsFile?.toMutableList() ?: return false
            val returnValue = audioBookURLsForBook(contents) ?: return false
            println("XXX $returnValue")
            return returnValue.isNotEmpty()
        }

        /**
         * Keeps entries whose last path component starts with "audioBook" and orders them by
         * extractNumericValue. A null list gives null, and an empty one gives an empty list.
         */
        fun audioBookURLsForBook(bookContents: List<String>?): List<String>? {
            return bookContents?.filter { it.lastPathComponent.startsWith("audioBook") }?.sortedBy {
                it.extractNumericValue()
            }?.toMutableList()
        }

        /**
         * Unlike audioBookURLsForBook, no sort is done here: it returns the first "audioBook"
         * entry in listing order. For a bundled book the path is relative to the assets root,
         * otherwise it is under assetStorageDirectory.
         */
        fun audioBookURLForBook(uuid: String, isBundledInApp: Boolean): String? {
            if (isBundledInApp) {
                println("Here isInAppBundle true")
                val path = "$BOOK_CONTENT_DIRECTORY/$uuid"
                val files = getAssetManager().list("$BOOK_CONTENT_DIRECTORY/$uuid")
                val audioURLs = files?.filter { it.lastPathComponent.startsWith("audioBook") }?.toMutableList()
                val filename = audioURLs?.getOrNull(0) ?: return null
                return "$path/$filename"
            } else {
                println("Here isInAppBundle false")
                val path = assetStorageDirectory + uuid
                val pathToBooksAsFile = File(assetStorageDirectory + uuid)
                println("pathToBooksAsFile $pathToBooksAsFile")
                val contents = pathToBooksAsFile.list()

                val audioURLs = contents?.filter { it.lastPathComponent.startsWith("audioBook") }?.toMutableList()
                val filename = audioURLs?.getOrNull(0) ?: return null
                return "$path/$filename"
            }
        }

        /**
         * Same lookup as audioBookURLForBook but for names starting with "coloring". Both branches
         * log the result before returning it, null included.
         */
        fun colouringURLForBook(uuid: String, isBundledInApp: Boolean): String? {
            if (isBundledInApp) {
                println("Here isInAppBundle true")
                val path = "$BOOK_CONTENT_DIRECTORY/$uuid"
                val files = getAssetManager().list("$BOOK_CONTENT_DIRECTORY/$uuid")

                val filteredList = files?.filter { it.lastPathComponent.startsWith("coloring") }?.toMutableList()
                val filename = filteredList?.getOrNull(0)
                val toReturn = if (filename != null) "$path/$filename" else null
                println("colouringURLForBook toReturn: $toReturn")
                return toReturn
            } else {
                println("Here isInAppBundle false")
                val path = assetStorageDirectory + uuid
                val pathToBooksAsFile = File(assetStorageDirectory + uuid)
                println("pathToBooksAsFile $pathToBooksAsFile")
                val contents = pathToBooksAsFile.list()

                val filteredList = contents?.filter { it.lastPathComponent.startsWith("coloring") }?.toMutableList()
                val filename = filteredList?.getOrNull(0)
                val toReturn = if (filename != null) "$path/$filename" else null
                println("colouringURLForBook toReturn: $toReturn")
                return toReturn
            }
        }
    }

    /**
     * Root folders named by directoryName, each resolved under documentsDirectory.
     */
    enum class Directory {
        previewImages,
        assetsStorage,
        cache;

        val directoryName: String
            get() {
                return when (this) {
                    previewImages -> "PreviewImages"
                    assetsStorage -> "AssetsStorage"
                    cache -> "Cache"
                }
            }

        /**
         * Each access builds a new File and so calls getExternalFilesDir again, which means it can
         * throw whenever documentsDirectory does.
         */
        val url: File
            get() {
                return File(documentsDirectory, this.directoryName)
            }

        val path: String
            get() = this.url.path
    }
}
