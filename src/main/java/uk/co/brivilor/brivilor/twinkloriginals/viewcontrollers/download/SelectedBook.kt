/*
 * Mutable data holder grouping a book cell binding, a position and an OriginalsBookParser; all
 * three can be reassigned.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookCellBinding

data class SelectedBook(
    var binding: BookCellBinding,
    var position: Int,
    var book: OriginalsBookParser
)
