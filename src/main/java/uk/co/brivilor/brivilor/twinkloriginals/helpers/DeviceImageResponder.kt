/*
 * Works out the screen's height-to-width ratio and maps a theme identifier to a background image
 * resource. screenRatio reads the display metrics from globalContext, and debugRatio prints that
 * ratio with the device name. AspectRatio.backgroundImageFromIdentifier builds a resource name
 * from the identifier and returns the Int from Builder.buildImageFromResources.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.buildImageFromResources
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.globalContext

class DeviceImageResponder {

    companion object {
        /**
         * This is recomputed on every read, so it follows rotation. A portrait 2400 by 1080 screen
         * gives about 2.22, and the same screen in landscape gives about 0.45.
         */
        val screenRatio: Float get() {
                val displayMetrics = globalContext.resources.displayMetrics
                return displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels
        }

        fun debugRatio() {
            println("""
                        Device: ${WebHelpers.deviceName}
                        Screen Ratio: $screenRatio
                    """)
        }
    }

    class AspectRatio {
        companion object {
            fun backgroundImageFromIdentifier(identifier: String): Int {
                // Orientation is queried, but the portrait background is always used.
                Builder.Device.isLandscape()
                val postFixString = "portrait_"
                val crop = "fourbythree"
                // For identifier "forest" this gives
                // "themebackground_forest_portrait_fourbythree".
                val assetName = "themebackground_${identifier}_$postFixString$crop"

                val backgroundImage = Builder.buildImageFromResources(assetName)

                return backgroundImage

            }
        }
    }
}
