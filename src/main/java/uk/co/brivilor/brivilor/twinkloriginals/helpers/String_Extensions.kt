/*
 * Pulls pieces out of strings: the last path segment, the first run of digits, or all the digits.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

val String.lastPathComponent: String
    get() {
        // Takes everything after the last slash, so "a/b/c.zip" gives "c.zip". With no slash,
        // lastIndexOf returns -1 and the whole string is returned.
        return substring(lastIndexOf("/") + 1, length)
    }

fun String.extractNumericValue() : Int {

    val pattern = "[0-9]+".toRegex()
    val matchResult = pattern.find(this)
    // Reads only the first run of digits, so "cover12b34" gives 12. A string with no digits gives
    // Int.MIN_VALUE.
    return matchResult?.value?.toInt() ?: Int.MIN_VALUE
}

val String.digits: String
    get() {
        return this.filter { it.isDigit() }
    }

fun listToString(mutableList: List<String>): String {
    // Removes every comma and space, including those inside the items, so ["a b", "c"] becomes
    // "abc".
    return mutableList.joinToString().replace(",", "").replace(" ", "").trimIndent()
}
