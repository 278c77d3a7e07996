/*
 * Parses a JSON array string into puzzle page entries with Gson when the object is built. A null
 * string leaves pageData as an empty list.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

data class PuzzleBookData(var puzzleDataString: String?) {

    var pageData: List<PuzzlePageData> = arrayListOf()
    init {
        if (puzzleDataString != null) {
                val gson = GsonBuilder().create()
                // The TypeToken keeps the generic element type, so Gson builds PuzzlePageData
                // objects rather than untyped maps.
                val pageDataType = object : TypeToken<List<PuzzlePageData>>() {}.type
                val tempPageData = gson.fromJson<List<PuzzlePageData>>(puzzleDataString, pageDataType)
                pageData = tempPageData
        }
    }
}
