/*
 * Names the row kinds of the reading side menu; update builds its rows in this order.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

enum class ReadingSideMenuItemType {
    listen,
    autoTurn
}
