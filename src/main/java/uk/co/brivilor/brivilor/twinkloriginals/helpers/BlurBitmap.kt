/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur: the input is wrapped in
 * one allocation, the result is written into a second allocation backed by a new bitmap of the
 * same size and config, and every RenderScript object is destroyed before returning.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

fun blurBitmap(drawable: Drawable, inputBitmap: Bitmap, context: Context, cornerRadius: Float = 30f, isStraight: Boolean = false): Bitmap {
    val bitmap = Bitmap.createBitmap(inputBitmap.width, inputBitmap.height, inputBitmap.config)

    val rs = RenderScript.create(context)
    val input = Allocation.createFromBitmap(rs, inputBitmap)
    val output = Allocation.createFromBitmap(rs, bitmap)
    val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

    script.setInput(input)
    // 25 is the largest radius the intrinsic blur accepts.
    script.setRadius(25f) // Adjust the blur radius as needed
    script.forEach(output)
    output.copyTo(bitmap)

    input.destroy()
    output.destroy()
    script.destroy()
    rs.finish()
    rs.destroy()

    return bitmap
}
