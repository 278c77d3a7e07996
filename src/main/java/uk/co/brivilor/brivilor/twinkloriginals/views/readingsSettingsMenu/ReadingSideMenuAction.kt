/*
 * Three constants naming points around the menu appearing and being dismissed.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

enum class ReadingSideMenuAction {
    willAppear, didAppear, willDismiss
}
