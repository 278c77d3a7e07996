/*
 * Answers device-size and orientation questions at call time through globalContext's resources.
 * The size checks return whichever boolean value the resource system resolves for the current
 * configuration. The orientation checks compare the configuration's orientation, and backgroundURL
 * uses isLandscape to pick its image. Nothing is cached, and isLandscape and isPortrait can both
 * be false when the orientation is undefined.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.content.res.Configuration

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.R

fun Builder.Device.Companion.isTablet(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isTablet)
}

fun Builder.Device.Companion.isSmallScreenPhone(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isSmallScreenPhone)
}

fun Builder.Device.Companion.isLargeScreenPhone(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isLargeScreenPhone)
}

fun Builder.Device.Companion.isSmallScreenTablet(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isSmallScreenTablet)
}

fun Builder.Device.Companion.isLargeScreenTablet(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isLargeScreenTablet)
}

fun Builder.Device.Companion.isExtraLargeScreenTablet(): Boolean {
    return globalContext.resources.getBoolean(R.bool.isExtraLargeScreenTablet)
}

fun Builder.Device.Companion.isLandscape(): Boolean {
    return globalContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Builder.Device.Companion.isPortrait(): Boolean {
    return globalContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
