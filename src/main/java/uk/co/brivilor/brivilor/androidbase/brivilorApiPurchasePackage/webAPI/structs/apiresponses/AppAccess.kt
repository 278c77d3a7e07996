/*
 * Models access values for several named apps as one mutable data class.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses

/**
 * All eight fields are nullable Ints with no defaults, so each must be passed explicitly.
 */
data class AppAccess(var originals : Int?, var rhino_readers : Int?, var letter_formation : Int?,
                     var mental_maths : Int?, var phonics_suite : Int?, var hundred_square : Int?,
                     var monster_island : Int?,
                     var art_studio : Int?)
