/*
 * Turns byte counts and dates into display strings. The two byte formatters divide by powers of
 * 1024 and format with the default locale, so the decimal separator follows the device.
 * dateFormatter builds a fresh SimpleDateFormat on each call, using the UK locale and the default
 * time zone.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Below 1024 the raw Double is printed, for example "512.0 bytes"; kB rounds to a whole number, so
 * 1536.0 gives "2 kB".
 */
fun Builder.FormatHelpers.Companion.byteCountFormatterDouble(bytes: Double): String {
    return when {
        bytes >= 1 shl 30 -> "%.1f GB".format(bytes / (1 shl 30))
        bytes >= 1 shl 20 -> "%.1f MB".format(bytes / (1 shl 20))
        bytes >= 1 shl 10 -> "%.0f kB".format(bytes / (1 shl 10))
        else -> "$bytes bytes"
    }
}

/**
 * Each bound sits just under the next unit, so 1048524 gives "1023.9 KB" while 1048525 gives "1.0
 * MB".
 */
fun Builder.FormatHelpers.Companion.byteCountFormatterLong(bytes: Long): String {
    if (bytes == Long.MIN_VALUE || bytes < 0) return "N/A"
    if (bytes < 1024L) return bytes.toString() + " B"
    if (bytes <= 1048524L) return "%.1f KB".format(bytes.toDouble() / 0x400L)
    if (bytes <= 1073689395L) return "%.1f MB".format(bytes.toDouble() / 0x100000L)
    if (bytes <= 1099457940684L) return "%.1f GB".format(bytes.toDouble() / 0x40000000L)
    if (bytes <= 1125844931261235L) return "%.1f TB".format(bytes.toDouble() / 0x10000000000L)
    if (bytes <= 1152865209611504844L) return "%.1f PiB".format(bytes.shr(10).toDouble() / 0x10000000000L)
    return "%.1f EB".format(bytes.shr(20).toDouble() / 0x10000000000L)
}

fun Builder.FormatHelpers.Companion.dateFormatter(
    date: Date,
    useHyphens: Boolean = true
): String {
    return if (useHyphens) {
        SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(date)
    } else {
        SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(date)
    }
}
