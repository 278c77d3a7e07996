package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

/**
 * Capitalises the first character of the String if it is lowercase
 * Does nothing if the String is empty
 * @return A String whose first character is title-cased
 */
fun String.capitalized(): String {
    // Uses the device's default locale, so results can differ by locale.
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }
}

fun String.md5(): String {
    return Encryptions.md5(this)
}

fun String.sha256(): String {
    return Encryptions.sha256(this)
}

fun String.isBrivilorEmail(): Boolean {
    val regex = Regex("\\btwinkl\\b")
    return regex.containsMatchIn(this)
}

/**
 * This function is similar to Swift's `guard` statement, which provides a
 * pattern for exiting scopes early while preserving access to the unwrapped
 * optionals.
 *
 * You can create multiple instances of Any Optional, and perform your check
 * in a single statement. If one of them fail, your closure will be called.
 */
inline fun <reified T : Any> guardLet(vararg elements: T?, closure: () -> Nothing): List<T> {
    // With no elements, all() is true and an empty list is returned.
    return if (elements.all { it != null }) {
        elements.filterNotNull()
    } else {
        // The closure returns Nothing, so it must throw or return from the caller (allowed because
        // this is inline).
        closure()
    }
}

/**
 * The anonymous TypeToken keeps the full generic type, such as List<String>, which a plain class
 * literal would lose.
 */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object: TypeToken<T>() {}.type)
