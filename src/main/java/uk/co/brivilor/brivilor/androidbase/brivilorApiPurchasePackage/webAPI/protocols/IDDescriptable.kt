/*
 * Gives each implementer an id that defaults to its own toString() text.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols

interface IDDescriptable {
    val id: String
        get() { return toString() }
}
