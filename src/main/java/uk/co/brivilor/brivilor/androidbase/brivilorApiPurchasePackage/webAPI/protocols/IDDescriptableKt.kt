/*
 * Derives display forms of an IDDescriptable's id: through the imported capitalized() extension,
 * fully upper-cased, with only the first character upper-cased, or prefixed with a dot as a file
 * extension. For example, an id of "json" gives "JSON", "Json" and ".json".
 */
@file:JvmName("IDDescriptableKt")

package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.capitalized

val IDDescriptable.capitalized: String get() {
    return id.capitalized()
}

val IDDescriptable.upperCased: String get() {
    return id.uppercase()
}

val IDDescriptable.firstUpperCased: String get() {
    return id.replaceFirstChar { it.uppercase() }
}

val IDDescriptable.pathExtension: String get() {
    return ".$id"
}
