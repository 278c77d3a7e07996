/*
 * Requires each implementer to expose a title string.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

interface ItemDescribable {
    val title : String
}
