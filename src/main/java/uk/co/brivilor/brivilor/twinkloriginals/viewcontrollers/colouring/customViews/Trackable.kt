/*
 * Pairs nullable previous and current values, which Gson serializes under those key names.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

import com.google.gson.annotations.SerializedName

data class Trackable<T>(

    @SerializedName("previous")
    var previous: T? = null,
    @SerializedName("current")
    var current: T? = null
)
