package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.os.Build

object DeviceUtils {
    /**
     * True on the Android emulators (and Genymotion), going by the build values they report.
     */
    fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_gphone")
                || Build.PRODUCT == "google_sdk"
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    }
}
