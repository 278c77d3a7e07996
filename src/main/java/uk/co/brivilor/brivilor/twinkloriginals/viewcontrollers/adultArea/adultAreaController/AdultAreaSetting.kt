package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController

import java.util.UUID

/**
 * id defaults to a new random UUID, so otherwise identical settings are not equal; the adult area passes null.
 */
data class AdultAreaSetting(
    val id: String? = UUID.randomUUID().toString(),
    var text: String,
    var iconPath: Int,
    var settingsType: AdultAreaViewModel.SettingsType
)
