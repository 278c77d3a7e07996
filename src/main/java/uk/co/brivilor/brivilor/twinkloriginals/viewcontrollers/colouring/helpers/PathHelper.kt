/*
 * Rebuilds an Android Path from recorded commands and moves commands, sticker properties and
 * flood-fill data to and from JSON with Gson.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers

import android.graphics.Path

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.FloodFillData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.BrushSize
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.StickerProperties

// Convert path commands to a Path object with the last command's colour and stroke width
fun commandsToPath(commands: List<PathCommand>): Triple<Path, Int, Float> {
    val path = Path()
    // These defaults survive only when the list is empty; otherwise every command overwrites
    // colour and stroke width, so the last one wins.
    var colour = BrivilorSwatchProvider.ColorPalette.richBlack.asColour
    var strokeWidth = BrushSize.small.size

    commands.forEach {
        when (it.type) {
            // MOVE_TO and LINE_TO take points[0] and points[1] as x and y; fewer points throw
            // IndexOutOfBoundsException.
            PathCommandType.MOVE_TO -> path.moveTo(it.points[0], it.points[1])
            PathCommandType.LINE_TO -> path.lineTo(it.points[0], it.points[1])
            PathCommandType.CLOSE -> path.close()
            PathCommandType.RESET -> path.reset()
            // Erase steps add the same geometry as their drawing counterparts here.
            PathCommandType.ERASE_LINE_TO -> path.lineTo(it.points[0], it.points[1])
            PathCommandType.ERASE_MOVE_TO -> path.moveTo(it.points[0], it.points[1])
        }
        colour = it.colour
        strokeWidth = it.strokeWidth
    }

    return Triple(path, colour, strokeWidth)
}


fun savePathToJson(pathCommands: List<PathCommand>): String {
    val gson = Gson()
    return gson.toJson(pathCommands)
}

fun parseDataToPathCommandsList(data: String): MutableList<PathCommand> {
    val gson = Gson()
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PathCommand
    // objects rather than maps.
    val type = object : TypeToken<List<PathCommand>>() {}.type
    val commands: List<PathCommand> = gson.fromJson(data, type)
    return commands.toMutableList()
}

fun parseDataToStickerProperties(data: String): StickerProperties {
    val gson = Gson()
    val type = object : TypeToken<StickerProperties>() {}.type
    // The !! turns a null Gson result into a NullPointerException.
    return gson.fromJson<StickerProperties>(data, type)!!
}

fun parseDataToFloodFillData(data: String): FloodFillData {
    val gson = Gson()
    val type = object : TypeToken<FloodFillData>() {}.type
    // Same null handling as parseDataToStickerProperties.
    return gson.fromJson<FloodFillData>(data, type)!!
}
