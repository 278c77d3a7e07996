/*
 * Checks the library's rules below the UI. These cover parsing catalogue JSON into OriginalsBook
 * records, applying a catalogue update against the books already stored in Realm, filtering books
 * for a child, ordering page files, the catalogue request and a download. Catalogue records come
 * from one JSON template that each test adjusts through its meta fragment, and they pass through
 * the same two parsing calls on the way to a book. Realm and the app's files folder are shared
 * with the app under test, so seeding first waits for the app's start to finish its background
 * setup. Two further classes exercise a missing cover and a failed download through the running
 * library screens.
 */
package uk.co.brivilor.brivilor.twinkloriginals.library

import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.TextView
import com.google.gson.Gson
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageType
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.URLBuilder
import uk.co.brivilor.brivilor.twinkloriginals.helpers.fetchDataLibraryBody
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.AgeRange
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookStatusTracker
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing.ProfileListingFunction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.LibraryCategoryProviderModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import java.io.File

/** The rules the library jobs rest on: catalogue parsing, version updates, the library's filters, page order, requests. */
@RunWith(RobolectricTestRunner::class)
class CatalogueRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /** A deliverable of the catalogue as the server sends it; [meta] adds fields to its meta_data. */
    private fun deliverable(uuid: String, version: String = "1.0", type: String = "book", meta: String = "") =
        """{"asset_id":"$uuid","asset_type":"$type","path":"http://files.example/$uuid.zip","meta_data":{"uuid":"$uuid",
           "title":"Book $uuid","version":"$version","previewDescription":"About $uuid","isLive":1,"ageRanges":[2]$meta}}"""

    /**
     * Parses the deliverables as one JSON array, pairs each with a book and keeps only the book
     * half of each pair.
     */
    private fun books(vararg deliverables: String) =
        BookRelatedParsing.deliverablesPairedWithOriginalsBook(BookRelatedParsing.parseJSONToDeliverables("[${deliverables.joinToString(",")}]")).map { it.second }

    /**
     * All books are written in a single transaction with insertOrUpdate.
     */
    private fun store(vararg books: OriginalsBook) = Realm.getDefaultInstance().executeTransaction { r -> books.forEach { r.insertOrUpdate(it) } }
    /**
     * Looks a book up by its stored UUID; returns null when there is none.
     */
    private fun stored(uuid: String) = Realm.getDefaultInstance().where(OriginalsBook::class.java).equalTo("bookUUID", uuid).findFirst()

    @Before
    fun seeded() {
        val app = RuntimeEnvironment.getApplication()   // a device has an ANDROID_ID
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffee0d1ce42")
        // the app's start seeds the age ranges and search tags in the background
        LibraryTestApp.until { Realm.getDefaultInstance().where(AgeRange::class.java).findAll().size == 4 }
    }

    @Test
    fun aBookRecordIsNormalisedIntoTheStoredBook() {
        val book = books(deliverable("0a1b-2c3d_4e5f", "2.1", meta = ""","ageRanges":[1,2],"searchTags":["colours","not-a-tag"],"isFree":1""")).single()
        // 0a1b-2c3d_4e5f becomes 0A1B2C3D4E5F: the dash and underscore are removed and the letters
        // uppercased.
        assertEquals("0A1B2C3D4E5F", book.bookUUID)
        assertEquals(2, book.mainAgeRange)                 // the highest matched age range
        assertEquals(listOf("colours"), book.searchTags!!.map { it.id })   // only known tags are linked
        assertEquals("", book.contentVersion)              // set once the download finishes
        // The catalogue's version is held as pending.
        assertEquals("2.1", book.tempContentVersion)
        // The path is kept exactly as sent, unlike the UUID.
        assertEquals("http://files.example/0a1b-2c3d_4e5f.zip", book.deliverableURL)
        // isFree comes from the added flag 1 and isLive from the template's 1; a freshly parsed
        // record starts out not downloaded.
        assertTrue(book.isFree && book.isLive && !book.isDownloaded)
    }

    @Test
    fun onlyBooksComeFromTheCatalogueAndABrokenOneGivesNothing() {
        // A deliverable whose asset_type is not book gives no book, so only B1 comes out.
        assertEquals(listOf("B1"), books(deliverable("B1"), deliverable("TB8O8O5K6C4O0VERSO", type = "covers")).map { it.bookUUID })
        // A top-level object instead of an array parses to an empty list rather than throwing.
        assertTrue(BookRelatedParsing.parseJSONToDeliverables("""{"not":"a list"}""").isEmpty())
        assertTrue(BookRelatedParsing.parseJSONToDeliverables("""[{"meta_data":{"isLive":true}}]""").isEmpty())  // a flag sent as boolean
    }

    @Test
    fun anUpdateInsertsNewBooksAndReplacesOnlyThoseWhoseVersionChanged() {
        // Stored at the catalogue's own version, 1.0, and marked downloaded.
        val same = books(deliverable("SAME1")).single().apply { contentVersion = "1.0"; isDownloaded = true }
        // Downloaded, but with no recorded version.
        val noVersion = books(deliverable("NOVER1")).single().apply { contentVersion = null; isDownloaded = true }
        // Downloaded at 0.9, older than the catalogue's 1.0.
        val changed = books(deliverable("CHANGED1")).single().apply { contentVersion = "0.9"; isDownloaded = true }
        store(same, noVersion, changed)
        // Asset folders for two of the books, to see which one the update deletes.
        val folders = listOf("SAME1", "CHANGED1").associateWith { File(FilesManager.assetStorageDirectory + it).apply { mkdirs() } }
        // Stays null until the completion callback runs, then holds its result.
        var completed: Boolean? = null
        // The catalogue result is passed in directly as a success and lists a fourth book, NEW1,
        // that is not stored yet.
        fetchDataLibraryBody(Pair(null, Result.success("[${listOf("SAME1", "NOVER1", "CHANGED1", "NEW1").joinToString(",") { deliverable(it) }}]")),
            shouldUpdate = true, isSingleBook = false, bookUUID = null, shouldGetBookCovers = false) { completed = it }
        // The update completes asynchronously, so the test waits for the callback.
        LibraryTestApp.until { completed != null }
        assertEquals(true, completed)
        // Same version: the book stays downloaded and keeps its folder.
        assertTrue(stored("SAME1")!!.isDownloaded && folders.getValue("SAME1").exists())
        // A missing stored version is not treated as a change.
        assertTrue(stored("NOVER1")!!.isDownloaded)
        // From 0.9 to 1.0: the book is reset to not downloaded and its folder is deleted.
        assertFalse(stored("CHANGED1")!!.isDownloaded || folders.getValue("CHANGED1").exists())
        // The new version is kept as pending.
        assertEquals("1.0", stored("CHANGED1")!!.tempContentVersion)
        // A book not yet stored is inserted with the catalogue's title.
        assertEquals("Book NEW1", stored("NEW1")!!.bookName)

        // A failed fetch reports false, and the check follows with no wait, so on failure the
        // callback has already run when the call returns.
        fetchDataLibraryBody(Pair(null, Result.failure(IllegalStateException("no catalogue"))), true, false, null, false) { completed = it }
        assertEquals(false, completed)
    }

    @Test
    fun theLibraryShowsTheChildsLiveUnblockedBooksOfItsLanguageByFilter() {
        // Meta fields come after the template's, so NOTLIVE1 repeats isLive as 0 and TODDLER1
        // repeats ageRanges as [0]; the assertions expect the later value to count.
        val all = books(
            deliverable("LOW1", meta = ""","sortOrder":1"""), deliverable("HIGH1", meta = ""","sortOrder":5"""),
            deliverable("NOTLIVE1", meta = ""","isLive":0"""), deliverable("WELSH1", meta = ""","language":2"""),
            deliverable("BLOCKED1"), deliverable("TODDLER1", meta = ""","ageRanges":[0],"isAudioBook":1"""))
        store(*all.toTypedArray())
        val child = ChildUser().apply { name = "Robin"; ageRange = 6 }
        // The child is inserted first, then a tracker marks BLOCKED1 as blocked for this child.
        Realm.getDefaultInstance().executeTransaction {
            it.insert(child)
            child.addToBookStatusTrackers(BookStatusTracker().apply { isBlocked = true; linkedBookUUID = "BLOCKED1"; linkedChildUser = child })
        }
        val model = LibraryCategoryProviderModel().apply {
            childUserParceable = ChildUserParceable(child.identifier, ageRange = 6)
            profileListingFunction = ProfileListingFunction.users
            reloadWithChanges = {}
            initialiseChildUser(child.identifier)
        }
        fun shown() = model.booksToDisplay.map { it.bookUUID }
        model.populateBooks()                               // starts on the child's age range, 5-7
        // HIGH1 comes before LOW1 by sortOrder, highest first; NOTLIVE1, BLOCKED1, WELSH1 and the
        // age-0 TODDLER1 are all left out.
        assertEquals(listOf("HIGH1", "LOW1"), shown())
        // With a genre filter the age range no longer limits the list, so the audio book TODDLER1
        // shows although its age range is 0.
        model.applyFilter(LibraryCategoryMenuItem("", CategoryMenuType.Genre(BookGenre.listenAndFollow))); model.refreshResults()
        assertEquals(listOf("TODDLER1"), shown())
        // The language choice narrows the listen-and-follow list to Welsh books, and there are
        // none.
        model.bookLanguageSelected(BookLanguage.welsh)
        assertEquals(emptyList<String>(), shown())
        // All genres in Welsh leaves only WELSH1.
        model.applyFilter(LibraryCategoryMenuItem("", CategoryMenuType.Genre(BookGenre.all))); model.refreshResults()
        assertEquals(listOf("WELSH1"), shown())
        model.bookLanguageSelected(BookLanguage.english)
        model.performSearch("Book")                         // every name matches; the child's rules still hold
        // Search is not limited by age, since TODDLER1 is found, but NOTLIVE1, BLOCKED1 and WELSH1
        // stay out; the order is not checked.
        assertEquals(setOf("HIGH1", "LOW1", "TODDLER1"), model.bookResults.map { it.bookUUID }.toSet())
    }

    @Test
    fun pagesAreOrderedByLetterThenNumberAndColouringIsNoPage() {
        // Page images are read from the book's asset folder, named after its UUID.
        val folder = File(FilesManager.assetStorageDirectory + "PAGES1").apply { mkdirs() }
        // Each png name is a letter followed by a number. The mp3 shares b1's stem, and
        // coloring.png is not a page. Only the file names are asserted.
        listOf("b10.png", "c0.png", "b2.png", "a0.png", "b1.png", "b1.mp3", "coloring.png").forEach { File(folder, it).writeText("x") }
        // The meta_data object is pulled out of the deliverable and serialised again so Gson can
        // build the parser from it.
        val parser = Gson().fromJson(deliverable("PAGES1"), Map::class.java).let { Gson().fromJson(Gson().toJson(it["meta_data"]), OriginalsBookParser::class.java) }
        val pages = parser.readableBook()!!.pages
        // Sorted by letter first, then by the number as a number, so b2 comes before b10, which
        // plain string order would reverse.
        assertEquals(listOf("a0.png", "b1.png", "b2.png", "b10.png", "c0.png"), pages.map { File(it.imageURL!!).name })
        // The first page, a0, is the front cover and the last, c0, the back cover.
        assertEquals(listOf(PageType.frontCover, PageType.backCover), listOf(pages.first().pageType, pages.last().pageType))
        // The audio file attaches to the page with the same stem, b1; no other page has audio.
        assertEquals(listOf("b1.mp3"), pages.mapNotNull { it.audioURL?.let { a -> File(a).name } })
        // Deleting every png, coloring.png included, leaves only the mp3 in the folder.
        folder.listFiles()!!.filter { it.name.endsWith(".png") }.forEach { it.delete() }
        assertNull(parser.readableBook())                   // no page: the book cannot open
    }

    @Test
    fun theCatalogueRequestFailsOnARefusedKey() {
        AppHarness.startServer()
        // An anonymous object uses the interface's default URL building.
        val url = object : URLBuilder {}.buildAllAssetsEndpointURL()
        // The URL doubles as the failure message; it must end with the assets path, the key and
        // app id 2.
        assertTrue(url, url.endsWith("/apps/assets?key=YOUR_API_KEY&app_id=2"))
        // The second element of the result holds success or failure.
        assertTrue(runBlocking { Helpers.deliverablesJSONResponse(url) }.second.isSuccess)
        // The same request with the key replaced must come back as a failure.
        assertTrue(runBlocking { Helpers.deliverablesJSONResponse(url.replace("YOUR_API_KEY", "wrong")) }.second.isFailure)
    }

    @Test
    fun aDownloadThatIsNoZipIsAnError() {
        AppHarness.startServer()
        val url = object : URLBuilder {}.buildAllAssetsEndpointURL()   // answers 200 with the catalogue's JSON
        // Downloads the catalogue's JSON as if it were a book zip; the progress callback ignores
        // its values.
        val download = DataDownloader(globalContext).downloadFile(url, "NOTAZIP1.zip", false, false) { _, _ -> }
        // Awaits the deferred result: a body that is not a zip gives the error code.
        assertEquals(DataDownloader.DOWNLOAD_RESULT_ERROR, runBlocking { download.await() })
    }
}

/** Covers: with the covers version unchanged, one missing cover is taken from its book's zip, the others stay. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryMissingCoverTest {
    @Test
    fun aMissingCoverIsTakenFromItsBooksZip() {
        // Starts the app on the child's library, after which both covers are on disk.
        LibraryTestApp.childLibrary()
        // Cover files are named after the lowercased book UUID.
        val cover = File(globalContext.filesDir, "PreviewImages/pi_actual_${LibraryTestApp.PAID_BOOK.lowercase()}.png")
        val other = File(globalContext.filesDir, "PreviewImages/pi_actual_${LibraryTestApp.FREE_BOOK.lowercase()}.png")
        // Its modification time, used later to tell whether it was written again.
        val otherWritten = other.lastModified()
        // delete returns true only if the cover was there to remove.
        assertTrue(cover.delete())
        // Runs the covers update again with one cover missing.
        Helpers.updateImages()
        LibraryTestApp.until { cover.isFile }
        assertTrue(cover.isFile)
        assertEquals(otherWritten, other.lastModified())    // the covers zip was not fetched again
        // No Cache folder for the paid book remains once its cover has been taken from the zip.
        assertFalse(File(globalContext.filesDir, "Cache/${LibraryTestApp.PAID_BOOK}").exists())
    }
}

/** A failed download: the catalogue lists a book whose zip the server does not have. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryFailedDownloadTest {
    @Test
    fun aBookTheServerDoesNotHaveEndsInTheDownloadError() {
        val activity = LibraryTestApp.childLibrary()
        val uuid = "00000000000000000000000000000000"
        // Free, live, age range 2 and sortOrder 9, so it belongs in the 5-7 grid.
        val json = """[{"asset_id":"$uuid","asset_type":"book","path":"http://files.example/$uuid.zip","meta_data":{"uuid":"$uuid",
            "title":"Gone","version":"1.0","previewDescription":"Not on the server","isLive":1,"isFree":1,"ageRanges":[2],"sortOrder":9}}]"""
        // Parsed the same way as a catalogue update, then inserted directly.
        val book = BookRelatedParsing.deliverablesPairedWithOriginalsBook(BookRelatedParsing.parseJSONToDeliverables(json)).single().second
        Realm.getDefaultInstance().executeTransaction { it.insert(book) }
        LibraryTestApp.tapFilter(activity, "0-3")          // the grid queries the books again
        // Back to the child's range, where the new book now appears.
        LibraryTestApp.tapFilter(activity, "5-7")
        LibraryTestApp.openPreview(activity, uuid)
        LibraryTestApp.tapAction(activity, "Read")
        // find throws while no view matches, so runCatching turns that into false until the error
        // text appears.
        LibraryTestApp.until { runCatching { LibraryTestApp.find(activity) { it is TextView && it.text.startsWith("Sorry an error has occurred downloading") } }.isSuccess }
        LibraryTestApp.find(activity) { it is TextView && it.text.startsWith("Sorry an error has occurred downloading this book.") }
        // The user stays on the preview screen.
        assertEquals("bookPreviewController", AppHarness.screen(activity))
        // Nothing was marked downloaded or unpacked.
        assertFalse(LibraryTestApp.book(uuid).isDownloaded)
        assertFalse(File(FilesManager.assetStorageDirectory + uuid).exists())

        // offline, the download is not tried
        LibraryTestApp.click(activity) { it is TextView && it.text == "Dismiss" }
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told that the network was lost.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        AppHarness.idle(300)
        LibraryTestApp.tapAction(activity, "Read")
        // The offline message shows instead of a download attempt.
        LibraryTestApp.find(activity) { it is TextView && it.text.startsWith("Please make sure you are connected to the internet") }
    }
}
