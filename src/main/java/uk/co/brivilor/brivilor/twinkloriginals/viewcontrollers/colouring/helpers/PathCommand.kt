/*
 * Describes one recorded drawing step, which Gson serialises to and from JSON under the given
 * field names.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers

import com.google.gson.annotations.SerializedName

data class PathCommand(
        @SerializedName("type") val type: PathCommandType,
        @SerializedName("points") val points: List<Float>,
        @SerializedName("colour") val colour: Int,
        @SerializedName("strokeWidth") val strokeWidth: Float
)
