/*
 * Holds one side-menu row: its kind, label, drawable resource id, whether it shows a switch and
 * the switch state.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

data class ReadingSideMenuItem(var type: ReadingSideMenuItemType,
                               var text: String,
                               var iconPath: Int,
                               var requiresSwitch: Boolean,
                               var isSwitchOn: Boolean)
