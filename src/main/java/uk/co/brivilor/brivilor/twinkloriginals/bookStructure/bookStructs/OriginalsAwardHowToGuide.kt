/*
 * Holds a title, message and two integer icon values for one award guide entry.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

data class OriginalsAwardHowToGuide(
        var title : String,
        var message : String,
        var iconImage : Int,
        var activityIcon : Int
)
