package uk.co.brivilor.brivilor.twinkloriginals.library

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness

@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    @Test
    fun browse() {
        val activity = LibraryTestApp.childLibrary()
        println("CELLS " + LibraryTestApp.bookCells(activity))
        AppHarness.writeWindowPng(activity, java.io.File("target/lib/library.png"))
        LibraryTestApp.downloadedBook(activity)
        println("SCREEN " + AppHarness.screen(activity))
    }
}
