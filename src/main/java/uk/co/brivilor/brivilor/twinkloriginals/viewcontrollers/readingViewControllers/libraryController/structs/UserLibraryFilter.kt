/*
 * Names the two user library filters and gives each a fixed English label for menus.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs

enum class UserLibraryFilter {
    favorited,
    progress;

    val displayText
        get() = when (this) {
            favorited -> "Favourites"
            progress -> "My Progress"
        }

    companion object {
        fun getLibraryMenuItems(): MutableList<LibraryCategoryMenuItem> {
            // Each call yields new items: Favourites with LibraryFilter(favorited), then My
            // Progress with LibraryFilter(progress), each with its own uuid.
            return mutableListOf(favorited, progress).map { LibraryCategoryMenuItem(it.displayText, CategoryMenuType.LibraryFilter(it)) }.toMutableList()
        }
    }
}
