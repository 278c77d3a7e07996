package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

/**
 * Designated class required to encapsulate a book's user data, content and colour.
 */
data class BookProgressCellData(
    var userBookData: UserBookData,
    var bookContent: OriginalsBookParser,
    var hexColor: String
) : Displayable()
