/*
 * Merges the image and title contracts into one interface, so implementers supply both.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

interface DropDownMenuFoundable : ImageLinkable, ItemDescribable {
    override val image : Int
    override val title : String
}
