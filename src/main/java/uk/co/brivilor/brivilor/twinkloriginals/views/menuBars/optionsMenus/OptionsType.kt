/*
 * Lists kinds of options menu, and regionSelection is its single value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

enum class OptionsType {
    regionSelection
}
