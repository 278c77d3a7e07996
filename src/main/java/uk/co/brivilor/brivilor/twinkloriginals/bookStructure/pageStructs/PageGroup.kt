/*
 * Pairs a left page with an optional right page, plus the chapter group on each side, for one
 * spread. Both page lists keep left-then-right order.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterGroup

data class PageGroup (var leftPage: Page, var rightPage : Page?, var leftChapterGroup: ChapterGroup?, var rightChapterGroup: ChapterGroup?){

    val hasNoChapterGroups: Boolean
        get() = leftChapterGroup == null && rightChapterGroup == null

    fun audioPages() : List<Page>
    {
        val pageList = mutableListOf<Page>()
        pageList.add(this.leftPage)
        this.rightPage?.let { pageList.add(it) }

        // This keeps only the pages whose audioURL is set, by way of the hasAudio extension.
        return pageList.filter { page ->
            (page.hasAudio)
        }
    }

    fun readablePages() : List<Page>
    {
        val pageList = mutableListOf<Page>()
        pageList.add(this.leftPage)
        this.rightPage?.let { pageList.add(it) }

        return pageList
    }
}
