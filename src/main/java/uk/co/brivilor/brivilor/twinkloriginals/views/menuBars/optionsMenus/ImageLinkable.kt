/*
 * Requires each implementer to expose an integer image value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

interface ImageLinkable {
    val image : Int
}
