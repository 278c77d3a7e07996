/*
 * Static helpers used across the app, in a few groups: Android intents, the Play in-app review
 * flow and a status notification; a startup chain that seeds Realm lookup data, makes sure a
 * ConfigSetup row exists and then starts parsing book data; housekeeping of downloaded book
 * folders under FilesManager.assetStorageDirectory, which deletes partial or tiny folders and
 * marks the matching OriginalsBook as not downloaded; and moving extracted images from the cache
 * directory into PreviewImages. Shared state is globalContext, dataStoreHelper and Realm. Many
 * functions report through callbacks or launch into GlobalScope or an IO scope, so they return
 * before their work finishes.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfig
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.colouring.UserDrawing
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.AgeRange
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.SearchTag
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ConfigSetup
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers

class Helpers {

    /**
     * Every helper lives in this companion, so callers use Helpers.name without an instance; the
     * class itself holds no state.
     */
    companion object {

        /**
         * Request code passed to requestPermissions for POST_NOTIFICATIONS; the activity's
         * permission result callback receives this value to tell which request is being answered.
         */
        val PUSH_NOTIFICATIONS_CODE = 11
        /* Trigger Rating screen */
        fun triggerInAppReviewAPI(activity: Activity){
            // The review flow has two asynchronous steps: requestReviewFlow obtains a ReviewInfo,
            // and only after that succeeds can launchReviewFlow use it. The final listener fires
            // when the flow ends whether or not the review sheet was shown, so it cannot tell
            // whether the user left a review.
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.result
                    val flow  = manager.launchReviewFlow(activity,reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        Config.showDebug("triggerInAppReviewAPI","Flow Successful");
                    }
                }else{
                    Config.showDebug("triggerInAppReviewAPI","!TO- RequestViewFlow Not Successful");
                }
            }
        }

        fun launchURL(activity: Activity, url: String) {
            val webpage: Uri = Uri.parse(url)

            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // If no installed app can handle the ACTION_VIEW intent, nothing is launched and the
            // call returns silently; without this check startActivity would throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }

        /**
         * Sends the URL as plain text through the system chooser; the null title leaves the
         * chooser's default heading.
         */
        fun Context.shareLink(url: String){
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT,url)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(intent,null))
        }

        /**
         * The notification is posted only if POST_NOTIFICATIONS is granted. Otherwise, an
         * explanatory dialog is shown only when the system says a rationale is due, and its Ok
         * button requests the permission with PUSH_NOTIFICATIONS_CODE. When the permission is
         * missing and no rationale is due, nothing is shown or requested, and the message of that
         * call is not kept for later.
         */
        fun makeStatusNotification(message : String,context : Context,activity : MainActivity) {
            // A fixed id means each new notification replaces the one still showing instead of
            // stacking.
            val NOTIFICATION_ID: Int = 1
            // Make a channel if necessary
            val name: String = "${WebHelpers.getAppName()} Notifications"
            val description: String = "Shows notifications whenever supplementary content downloading starts"
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val CHANNEL_ID: String = "VERBOSE_NOTIFICATION"
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every call leaves a single channel; NotificationChannel needs API 26 or
            // later.
            val channel: NotificationChannel = NotificationChannel(CHANNEL_ID,name,importance)
            channel.setDescription(description)
            // Add the channel
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
            // Create the notification
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.profileavatar31)
                .setContentTitle(WebHelpers.getAppName())
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setTimeoutAfter(5000)
                .setAutoCancel(true)
                .setVibrate(LongArray(0))
            // Show the notification
            if (ContextCompat.checkSelfPermission(
                    globalContext!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Reaching here required globalContext to be non-null, since the permission check
                // above asserts it with !!; posting itself goes through the context argument.
                val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
                notificationManagerCompat.notify(NOTIFICATION_ID, builder.build())
            } else {
                // shouldShowRequestPermissionRationale is false before the user has ever denied
                // the permission, so on a first run this branch does nothing and no request is
                // made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    // We need to show user a dialog for displaying why the permission is needed and then ask for the permission...
                    AlertDialog.Builder(activity)
                        .setTitle("Notifications Permission Needed")
                        .setMessage("This permission is needed, in order to send you notifications about the book downloading progress.")
                        .setPositiveButton("Ok") { _, _ ->
                            ActivityCompat.requestPermissions(
                                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                PUSH_NOTIFICATIONS_CODE
                            )
                        }
                        .show()
                }
            }
        }

        /**
         * Suspends until the flow emits, returns that first value and stops collecting; a flow
         * that completes without emitting makes first throw NoSuchElementException.
         */
        suspend fun <T> collectOnce(src: Flow<T>): T = src.first()

        fun parseAndStoreOriginalsBookData(shouldUpdate : Boolean = false){
            // Fire-and-forget: the body runs on the main thread in GlobalScope, so this returns at
            // once and neither completion nor failure is reported to the caller.
            GlobalScope.launch(Dispatchers.Main ){
                parseAndStoreOriginalsBookDataBody(shouldUpdate)
            }
        }

        /**
         * Reports true when the directory's total size is below 1 MiB: 524288 bytes gives 0.5 and
         * true, while 1048576 bytes gives exactly 1.0 and false. A missing path or a plain file
         * gives false straight away. For a directory, the answer comes later from the IO coroutine
         * in getFolderSize, so onResult may run on a background thread after this returns.
         */
        fun shouldDeleteFileIfLessThan1MB(filePath: String, onResult: (Boolean) -> Unit) {
            val file = File(filePath)
            // Check if the path is a folder
            if (file.exists() && file.isDirectory) {
                // Use a coroutine scope to perform the folder size calculation on a background thread
                try {
                    getFolderSize(file) { folderSize ->
                        // Convert the size to megabytes
                        val folderSizeInMB = folderSize / (1024.0 * 1024.0)
                        // Check if the folder size is less than 1MB and return the result
                        val shouldDelete = folderSizeInMB < 1.0
                        onResult(shouldDelete)
                    }

                } catch (e: Exception) {
                    // Any exception thrown while starting the size calculation is treated as a
                    // reason to delete.
                    onResult(true)
                }
            } else {
                onResult(false)
            }
        }

        /**
         * Scans each direct child of the asset storage directory. Every subdirectory under 1 MiB
         * or with no entries is deleted by its last path component, and its book record is then
         * set to not downloaded. Plain files at that level are ignored. Because the size check
         * completes asynchronously, deletions happen after this function returns.
         */
        fun purgeEmptyFiles(){
            val dir = FilesManager.assetStorageDirectory
            val storageDirFile = File(dir)
            // list returns null when the directory is missing or unreadable, and the loop is then
            // skipped.
            val fileNames = storageDirFile.list()?.toMutableList()
            fileNames?.forEach { folder ->
                val file = File(dir,folder)
                if (file.isDirectory){
                    println("Folder ${file.path}")
                    println("Size of files: ${file.list()?.size}")

                    // Only logged; an empty folder still goes through the size check below, which
                    // reports it as under 1 MiB.
                    val isEmpty = file.list()?.isEmpty()
                    if (isEmpty == null || isEmpty == true) {
                        // Handle the case where the retrieved value is null
                        println("Null or empty $folder")
                    }

                    shouldDeleteFileIfLessThan1MB(file.path, onResult = { shouldDelete ->
                        val filesInside = file.listFiles()
                       if (shouldDelete || (filesInside == null) || filesInside.isEmpty() ){
                           // The folder name serves as the book UUID, which matches how
                           // deleteFolderAt rebuilds the path and how updatedBookDownloadedStatus
                           // looks up the book.
                           val uuid = file.path.lastPathComponent
                           // The book is marked not downloaded whether or not the delete succeeded.
                           deleteFolderAt(uuid) {isDeleted ->
                             updatedBookDownloadedStatus(uuid, false) {isUpdated ->
                                 if (isUpdated) {
                                     // The status update sits inside deleteFolderAt's callback,
                                     // which fires only if the folder existed and its name passed
                                     // the length check.
                                     println("Deleted and updated incomplete folder with uuid: $uuid")
                                 }
                             }
                          }
                    }
                })
                }


            }
        }

        /**
         * Launches in a new IO scope and returns immediately; the scope is not kept, so the work
         * cannot be cancelled from here.
         */
        fun getFolderSize(file: File, onResult: (Long) -> Unit) {
                CoroutineScope(Dispatchers.IO).launch {
                    getFolderSizeBody(file, onResult)
                }
        }

        /**
         * Walks the tree iteratively, using a deque first-in first-out, so deep nesting cannot
         * overflow the call stack; directories add their children and files add their length. A
         * folder holding a.png of 300 bytes and sub/b.json of 200 bytes totals 500. A plain file
         * returns its own length, and a missing path returns 0. An unreadable directory adds
         * nothing because listFiles returns null.
         */
        fun calculateFolderSize(folder: File): Long {
            var size: Long = 0
            val stack = ArrayDeque<File>()
            stack.add(folder)
            while (stack.isNotEmpty()) {
                val currentFolder = stack.removeFirst()
                if (currentFolder.isDirectory) {
                    val files = currentFolder.listFiles()
                    if (files != null) {
                        for (file in files) {
                            stack.add(file)
                        }
                    }
                } else {
                    size += currentFolder.length()
                }
            }
            return size
        }

        // Function to asynchronously fetch JSON from a URL and convert it to a JsonObject
        suspend fun deliverablesJSONResponse(request : String? = null ): Pair<String?, Result<String>> = supervisorScope {deliverablesJSONRequest(request) }

        suspend fun parseOnDemandJSON(shouldUpdate : Boolean, isSingleBook : Boolean = false, bookUUID : String? = null){
            // Reads Config.hasInternetConnection as a flow and takes its first value, so this
            // suspends until that LiveData holds a value; when offline, it returns without
            // fetching anything.
            val isConnected = collectOnce(Config.hasInternetConnection.asFlow())
            println("parseOnDemandJSON: Internet Connected : $isConnected")
            if (!isConnected){
                return
            }
            // The fetch runs in the caller's coroutine, so the caller suspends through the network
            // request; only the parsing moves to the main thread, and it is not awaited.
            val deliverables = deliverablesJSONResponse(request = null)
            GlobalScope.launch(Dispatchers.Main){
                parseOnDemandJSONBody(deliverables,shouldUpdate,isSingleBook,bookUUID)
            }
        }

        fun updateImages(){
            // The missing-image list and current cover version are read synchronously on the
            // calling thread, then handed to UpdateImagesCoroutine, which is built with fresh Ref
            // holders and invoked on GlobalScope's default dispatcher without being awaited.
            val missingCountArray = RealmManager.shared.missingImages()
            val currentBookCoversVersion = RealmManager.shared.retrieveCurrentBookCoverVersion()
            println("Missing Images Count " + missingCountArray.size)
            println("currentBookCoversVersion: $currentBookCoversVersion")
            val folder : Pair<String?,String?>? = null
            val version : Pair<String?,String?>? = null
            val isPreviewImage : Boolean = false
            val currentVersionTemp : String = "1"
            val data : Triple<String,Pair<String?,String?>?,String> = Triple(first = Config.BOOK_COVERS_ASSET_ID, second = version, third = currentVersionTemp)
            GlobalScope.launch {
                UpdateImagesCoroutine(Ref.ObjectRef(), Ref.ObjectRef(), Ref.BooleanRef(), currentBookCoversVersion, missingCountArray)()
            }
        }

        /**
         * Uses the same connectivity gate and fetch as parseOnDemandJSON, but passes the callback
         * on to fetchDataLibraryBody. When offline, it returns without ever calling function, so
         * callers waiting on the callback must handle that case themselves.
         */
        suspend fun fetchDataLibrary(shouldUpdate : Boolean, isSingleBook : Boolean = false,bookUUID : String? = null, shouldGetBookCovers : Boolean, function: (Boolean) -> Unit) {
            println("Parsing On Demand JSON")
            // Check if connected.
            val isConnected = collectOnce(Config.hasInternetConnection.asFlow())
            // Check if the app has internet connection
            if (isConnected){
                val deliverables = deliverablesJSONResponse(request = null)
                GlobalScope.launch(Dispatchers.Main){
                    fetchDataLibraryBody(deliverables, shouldUpdate, isSingleBook, bookUUID, shouldGetBookCovers, function)
                }
            }
            else {
                return
            }

            }



        /**
         * Seeds lookup data once. If no SearchTag exists, it reads a comma-separated list from the
         * raw resource booksearchtags and inserts one SearchTag per entry plus one AgeRange per
         * BookAgeRange value in a single async transaction, so both sets are written or neither
         * is. Only SearchTag presence is checked, so existing tags also skip AgeRange creation.
         * populateBookPreviewData runs after a successful write, or straight away when tags exist;
         * on error, the chain stops.
         */
        fun createSearchTagsAndAgeRanges(context: Context) {
                val realmInstance = Realm.getInstance(RealmConfig.realmConfig)
                val searchTags = realmInstance.where(SearchTag::class.java).findFirst()

            if (searchTags == null) {
                println("No searchTags exist so creating")
                // Sets up the SearchTags from the file tags
                val tagsText = context.resources.openRawResource(R.raw.booksearchtags).bufferedReader().use { it.readText() }.toString()
                val tags = tagsText.split(",")

                realmInstance.executeTransactionAsync({ realm ->
                    for (tag in tags) {
                        val tagData = tag
                        // trimIndent removes leading indentation and blank first and last lines,
                        // so " dogs" becomes "dogs" and a final "cats\n" left by a trailing
                        // newline becomes "cats".
                        val tagDataFormatted = tagData.trimIndent()
                        val searchTag = SearchTag()
                        searchTag.id = tagDataFormatted
                        realm.insert(searchTag)
                    }

                    for (ageRangeEnum in BookAgeRange.entries) {
                        val ageRange = AgeRange()
                        ageRange.id = ageRangeEnum.range
                        realm.insert(ageRange)
                    }
                }, Realm.Transaction.OnSuccess {
                    // Transaction was a success.
                    realmInstance.close()
                    // The callbacks of executeTransactionAsync run on the thread that started it,
                    // which must have a Looper, so the instance opened above is closed on its own
                    // thread before moving on.
                    println("SearchTags created, so populate book data")
                    populateBookPreviewData()
                }, Realm.Transaction.OnError {
                    realmInstance.close()
                })
            } else {
                realmInstance.close()
                println("SearchTags exist so potentially create book data")
                populateBookPreviewData()
            }
        }

        /**
         * Guarantees one ConfigSetup row, then uses its hasAddedBookJSON flag to choose a first
         * full parse or an update parse. In the create branch, the flag is read after the async
         * insert commits, through the outer instance, which is refreshed before OnSuccess runs.
         * The book count is only logged.
         */
        private fun populateBookPreviewData() {

            //Try and fetch the ConfigSetup class
                val realmInstance = Realm.getInstance(RealmConfig.realmConfig)
                val configSetupInRealm = realmInstance.where(ConfigSetup::class.java).findFirst()

            if (configSetupInRealm == null) {
                realmInstance.executeTransactionAsync({ realm ->
                    realm.insert(ConfigSetup())
                    println("ConfigSetup was null so now created")
                }, Realm.Transaction.OnSuccess {
                    val createdConfigSetup = realmInstance.where(ConfigSetup::class.java).findFirst()
                    createdConfigSetup?.let {
                        if (!it.hasAddedBookJSON) {
                            println("JSON not added, so start")
                            parseAndStoreOriginalsBookData()
                        } else {
                            //update json
                            val countOfExistingBooks = realmInstance.where(OriginalsBook::class.java).findAll().size
                            println("Books already added $countOfExistingBooks books exist. Check for update")
                            parseAndStoreOriginalsBookData(shouldUpdate = true)
                        }
                    }
                    realmInstance.close()
                }, Realm.Transaction.OnError {
                    realmInstance.close()
                })
            } else {
                println("ConfigSetup exists so check whether json added")
                    configSetupInRealm.let {
                        if (!it.hasAddedBookJSON) {
                            println("JSON not added, so start")
                            parseAndStoreOriginalsBookData()
                        } else {
                            //update json
                            val countOfExistingBooks = realmInstance.where(OriginalsBook::class.java).findAll().size
                            println("Books already added $countOfExistingBooks books exist. Check for update")
                            parseAndStoreOriginalsBookData(shouldUpdate = true)
                        }
                    }
                    // Closing here is fine because parseAndStoreOriginalsBookData only schedules
                    // its work and nothing below touches this instance.
                    realmInstance.close()
            }
        }

        /**
         * Deletes FilesManager.assetStorageDirectory joined to fileName by plain string
         * concatenation, so the name must be a single folder name such as a book UUID. Names of
         * five characters or fewer, including empty, return with no callback: "abc12" is rejected,
         * while "abc123" proceeds. completed is called only when the folder exists, with
         * deleteRecursively's result, which is false after a partial delete; a missing folder also
         * gets no callback.
         */
        fun deleteFolderAt(fileName: String,  completed : (Boolean) -> Unit){
                if (fileName.isEmpty() || fileName.length <= 5){
                    return
                }
                val folderToDelete = "${FilesManager.assetStorageDirectory}$fileName"
                // A second guard so that the whole storage directory itself can never be the
                // target.
                if (folderToDelete == FilesManager.assetStorageDirectory){
                    return
                }
                println("Path of file to delete: $folderToDelete")

                val directory = File(folderToDelete)

                if (directory.exists()) {
                    val success = directory.deleteRecursively()
                    println("Deleted folder: $fileName = $success")
                    completed(success)
                }
        }


        /**
         * Cleans up interrupted downloads using two data-store keys: DID_START_KEY holds one
         * folder name and UUIDS_DID_START_KEY a comma-separated list. For "a1b2c3d4,e5f6g7h8," the
         * split yields two names plus an empty string, which deleteFolderAt ignores. Both keys are
         * removed afterwards even when nothing was stored, so the next call starts clean.
         */
        suspend fun purgeFailedDownloads(){
            val didstartKeyPath = dataStoreHelper.getFirstPreference(DataStoreConstants.DID_START_KEY,null)
            if (didstartKeyPath != null){
                deleteFolderAt(didstartKeyPath,completed ={ isDeleted ->
                    println("Purged: $didstartKeyPath = $isDeleted")
                })
            }
            val didStartThingsUUIDs = dataStoreHelper.getFirstPreference(DataStoreConstants.UUIDS_DID_START_KEY,null)
            if (didStartThingsUUIDs != null){
                val didStartArrayUUIDs = didStartThingsUUIDs.split(",")
                for (item in didStartArrayUUIDs){
                    deleteFolderAt(item,completed ={ isDeleted ->
                        println("Purged Started UUID: $item = $isDeleted")
                    })
                }
            }
            //Clear the keys regardless if there is a value or not.
            dataStoreHelper.removePreference(DataStoreConstants.DID_START_KEY)
            dataStoreHelper.removePreference(DataStoreConstants.UUIDS_DID_START_KEY)
        }

        /**
         * Writes entries either straight into extractTo or into a subfolder named after the zip,
         * so book42.zip goes into extractTo/book42. The return value is extractTo in both cases,
         * and null if opening, reading or writing throws, with any files already written left in
         * place. Entries whose canonical path leaves the output folder are skipped, as are names
         * containing MACOSX in any case, such as __MACOSX entries.
         */
        fun extractZipFile(zipFile: File, extractTo: File, extractHere : Boolean = false): File? {
            try {
                val outputFolder = if (extractHere) extractTo else File(extractTo, zipFile.nameWithoutExtension)
                ZipFile(zipFile).use { zip ->
                    zip.entries().asSequence().forEach { entry ->
                        // Skip entries that would resolve outside the output folder
                        if (!File(outputFolder, entry.name).canonicalPath.startsWith(outputFolder.canonicalPath + File.separator))
                            // Requiring the separator after the folder path also rejects an entry
                            // that resolves to the output folder itself, or to a sibling such as
                            // book42x whose name merely starts with the same text.
                            return@forEach
                        if(!entry.name.contains("MACOSX",true))
                            zip.getInputStream(entry).use { input ->
                                if (entry.isDirectory) {
                                    val outputDir = File(outputFolder, entry.name)
                                    if (!outputDir.exists()) {
                                        // mkdirs creates missing parents too, and a directory
                                        // already made for an earlier file entry is left as is.
                                        outputDir.mkdirs()
                                    }
                                } else {
                                    val outputFile = File(outputFolder, entry.name)
                                    // Zip archives need not list directory entries before their
                                    // files, so each file makes sure its parent exists.
                                    if (outputFile.parentFile?.exists() != true) {
                                        outputFile.parentFile?.mkdirs()
                                    }
                                    // FileOutputStream truncates an existing file, so extracting
                                    // over an earlier copy overwrites it.
                                    FileOutputStream(outputFile).use { output ->
                                        input.copyTo(output)
                                    }
                                }
                            }
                    }
                }
                return extractTo
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Runs an async Realm write that sets isDownloaded on the OriginalsBook with this UUID
         * and, when tempContentVersion is set, copies it into contentVersion. A UUID with no
         * matching book still commits and reports true, so completion(true) means the transaction
         * succeeded, not that a book changed. Callbacks arrive on the calling thread, which must
         * have a Looper.
         */
        fun updatedBookDownloadedStatus(uuid : String, isDownloaded : Boolean = true, completion: (Boolean) -> Unit) {
            println("In updatedBookDownloadedStatus: isDownloaded $isDownloaded ")

            val realmInstance = Realm.getInstance(RealmConfig.realmConfig)
            realmInstance.executeTransactionAsync(
                {
                    val bookToUpdate = it.where(OriginalsBook::class.java).equalTo(DBFieldIdentifiers.bookUUID.identifier,uuid).findFirst()
                    if (bookToUpdate != null)
                        println("Book to update found")
                    else
                        println("Book to update null")
                    bookToUpdate?.isDownloaded = isDownloaded
                    bookToUpdate?.tempContentVersion?.let {
                        println("bookToUpdate tempContentVersion: $it")
                        bookToUpdate.contentVersion = it
                    }
                },
                {
                    // Transaction was a success.
                    realmInstance.close()
                    completion(true)
                },
                {
                    // Transaction failed and was automatically canceled.
                    realmInstance.close()
                    completion(false)
                })
        }

        /**
         * Takes a0.png from cache/folderName, renames it in place to pi_actual_ plus the
         * lowercased folder name, moves it into PreviewImages and then deletes the whole source
         * folder. Folder ABC123 gives pi_actual_abc123.png. completion is called exactly once and
         * is true only when rename, move and folder deletion all succeed; other files in the
         * folder are deleted without being moved.
         */
        fun renameAndMoveFile(folderName : String, completion: (Boolean) -> Unit) {

            val sourceDirectory = File(globalContext!!.filesDir,FilesManager.Directory.cache.directoryName)
            val SOURCE_DIRECTORY = File(sourceDirectory,folderName)
            val DESTINATION_DIRECTORY = File(globalContext!!.filesDir,"PreviewImages")

            // Create the destination directory if it doesn't exist
            if (!DESTINATION_DIRECTORY.exists()) {
                DESTINATION_DIRECTORY.mkdirs()
            }

            // List the files in the source directory
            val filesInSourceDir = SOURCE_DIRECTORY.listFiles()

            val a0File = filesInSourceDir?.firstOrNull { it.name == "a0.png" }
            if (a0File != null) {
                // Locale.ROOT keeps the lowercase mapping the same whatever the device language,
                // for example for the Turkish dotted i.
                val lowercaseString = folderName.lowercase(Locale.ROOT)
                val newName = "pi_actual_$lowercaseString.png"
                val newFile = File(SOURCE_DIRECTORY, newName)

                if (a0File.renameTo(newFile)) {
                    println("File renamed to: ${newFile.name}")

                    val sourcePath: Path = newFile.toPath()
                    val targetPath: Path = Paths.get(DESTINATION_DIRECTORY.absolutePath, newFile.name)

                    try {
                        // REPLACE_EXISTING lets a newer preview overwrite an older one with the
                        // same name instead of throwing.
                        Files.move(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING)
                        println("File moved to: $targetPath")

                        if (SOURCE_DIRECTORY.deleteRecursively()) {
                            println("Source directory deleted: ${SOURCE_DIRECTORY.absolutePath}")
                            completion(true)
                        } else {
                            println("Failed to delete the source directory: ${SOURCE_DIRECTORY.absolutePath}")
                            completion(false)
                        }
                    } catch (e: Exception) {
                        println("Error moving file: ${e.message}")
                        completion(false)
                    }
                } else {
                    println("Failed to rename the file.")
                    completion(false)
                }
            } else {
                println("File 'a0.png' not found in the source directory.")
                completion(false)
            }
        }

        /**
         * Moves every entry directly inside cache/folderName into PreviewImages, replacing
         * same-named files, then deletes the source folder. The first failed move calls
         * completion(false) and stops, so files already moved stay in the destination and the rest
         * stay in the source. A missing folder reports false, while an existing empty one is
         * deleted and reports true.
         */
        fun moveBookCovers(folderName: String, completion: (Boolean) -> Unit) {
            val sourceDirectory = File(globalContext!!.filesDir,FilesManager.Directory.cache.directoryName )
            val SOURCE_DIRECTORY = File(sourceDirectory,folderName)
            val DESTINATION_DIRECTORY = File(globalContext!!.filesDir,"PreviewImages")

            // Create the destination directory if it doesn't exist
            if (!DESTINATION_DIRECTORY.exists()) {
                DESTINATION_DIRECTORY.mkdirs()
            }

            // List all files in the source folder
            val files = SOURCE_DIRECTORY.listFiles()
            if (files != null) {
                for (file in files) {
                    val sourcePath: Path = file.toPath()
                    val targetPath: Path = Paths.get(DESTINATION_DIRECTORY.absolutePath, file.name)
                    try {
                        Files.move(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING)
                    } catch (e: Exception) {
                        println("Error moving file: ${e.message}")
                        completion(false)
                        return
                    }
                }
            } else {
                println("targetFiles empty")
                completion(false)
                return
            }

            // This runs only when every listed file was moved, and completion is then called
            // once with the deletion result.
            if (SOURCE_DIRECTORY.deleteRecursively()) {
                println("Source directory deleted: ${SOURCE_DIRECTORY.absolutePath}")
                completion(true)
            } else {
                println("Failed to delete the source directory: ${SOURCE_DIRECTORY.absolutePath}")
                completion(false)
            }
        }

        /**
         * clearMemory runs on the calling thread, but disk clearing starts on a new thread, so
         * this returns before the disk cache is empty.
         */
        fun clearGlideCache(context: Context) {

            Glide.get(context).clearMemory() // Clear memory cache (must be done in the main thread)
            Thread {
                Glide.get(context).clearDiskCache() // Clear disk cache (must be done in a background thread)
            }.start()
        }

        /**
         * Inside a synchronous transaction on the default Realm, looks up the drawing for this
         * child and book, then overwrites its canvasData if found or creates one dated now.
         * completion runs inside the transaction, before the commit, with false for an update and
         * true for a new drawing. The instance is closed once the transaction returns.
         */
        fun saveUserDrawingToRealm(userActionDataJSON : String, id: String, childUserIdentifier : String, completion: (Boolean) -> Unit) {
	        val realm = Realm.getDefaultInstance()
	        realm.executeTransaction {
		        // Passing this realm makes the lookup see the open transaction and return an
		        // object that can be edited here.
		        var userDrawing = retrieveUserDrawingFromRealm(childUserIdentifier,id,realm)
		        if (userDrawing != null) {
			        userDrawing.canvasData = userActionDataJSON
			        realm.insertOrUpdate(userDrawing)
			        completion(false)
                } else {
			        // Perform Realm operations
                    userDrawing = UserDrawing()
			        println("JsonStringToSave " + userActionDataJSON)
			        userDrawing.linkedBookUUID = id
			        userDrawing.creationDate = Date()
			        userDrawing.canvasData = userActionDataJSON
                    userDrawing.childUserIdentifier = childUserIdentifier
                    realm.insertOrUpdate(userDrawing)
                    completion(true)
                }
            }
	        realm.close()
	}

        /**
         * Matches both childUserIdentifier and linkedBookUUID and returns the first hit, or null.
         * The result is a live Realm object tied to the given instance, so it is usable only while
         * that instance is open and on its thread.
         */
        fun retrieveUserDrawingFromRealm(childUserIdentifier : String, linkedBookUUID: String, realm: Realm = Realm.getDefaultInstance()): UserDrawing? {
            val results = realm
                .where(UserDrawing::class.java)
                .equalTo("childUserIdentifier", childUserIdentifier).and()
                .equalTo("linkedBookUUID", linkedBookUUID)
                .findFirst()
	    return results
        }

        /**
         * Bytes available to apps on the data partition, as block size times available blocks:
         * 4096 × 2,500,000 = 10,240,000,000.
         */
        fun getAvailableStorageSpace(): Long {

            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong

            return blockSize * availableBlocks
        }

        fun getTotalStorageSpace(): Long {
            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong

            return blockSize * totalBlocks
        }

        /**
         * Total minus available, so blocks reserved by the system count as used. With 4096 ×
         * 10,000,000 total and 4096 × 2,500,000 available, 30,720,000,000 bytes are used. The two
         * StatFs reads are separate, so the values can shift slightly between them.
         */
        fun getUsedStorageSpace(): Long {
            val totalStorageSpace = getTotalStorageSpace()
            val availableStorageSpace = getAvailableStorageSpace()

            return totalStorageSpace - availableStorageSpace
        }

        /**
         * Builds a readable description such as "Country: GB Language: en"; either part is empty
         * when the default locale lacks a country or language.
         */
        fun retrieveLocale() : String {
            val locale: Locale = Locale.getDefault()
            val country: String = locale.getCountry()
            val language: String = locale.getLanguage()

            val locale_l_c: String = "Country: $country Language: $language"
            return locale_l_c
        }

        /**
         * getExternalFilesDir returns null when shared storage is not currently available, so true
         * means the app's external Downloads folder could be obtained, and the call creates it if
         * missing. globalContext must be set, or the !! throws.
         */
        fun hasExternalDirectoryCheck() : Boolean {
            val extDownloadDirectory = globalContext!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            return extDownloadDirectory != null
        }


    }

}
