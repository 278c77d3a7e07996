package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers

/**
 * identifierToEnum matches these strings exactly, so case matters: "co.uk.brivilor.twinklspelling"
 * falls back to brivilor.
 */
enum class BrivilorAppIdentifier(val identifier: String) {

    // Book related values
    originals("co.uk.brivilor.twinkloriginals"),
    rhinoReaders("co.uk.brivilor.rhinoreaders"),
    // Generic app values
    letterFormation("co.uk.brivilor.letterFormation"),
    pressTheButton("co.uk.brivilor.pressthebutton"),
    spelling("co.uk.brivilor.BrivilorSpelling"),
    mentalMaths("co.uk.brivilor.mentalMaths"),
    phonics("co.uk.brivilor.BrivilorPhonics"),
    monsterIsland("co.uk.brivilor.BrivilorMonsterIsland"),
    artStudio("co.uk.brivilor.ARtStudio"),
    learnExplore("co.uk.brivilor.learnExplore"),
    brivilor("co.uk.brivilor.Brivilor"),

    symbols("co.uk.brivilor.symbolwriter")
    ;

    /**
     * Any unmatched string resolves to brivilor, which apiValueFrom maps to -990. An unknown bundle
     * ID and an app without an API value therefore both give -990.
     */
    companion object {
        /**
         * Function returns an [BrivilorAppIdentifier] from an identifier string.
         *
         * @param identifier String to parse (defaults to the package name from [WebHelpers]).
         * [BrivilorAppIdentifier] will be evaluated as [brivilor] by default.
         *
         * @return [BrivilorAppIdentifier]; e.g. [monsterIsland]
         */
        fun identifierToEnum(identifier: String = WebHelpers.packageName): BrivilorAppIdentifier =
            when(identifier) {
                "co.uk.brivilor.BrivilorSpelling" -> spelling
                "co.uk.brivilor.learnExplore" -> learnExplore
                "co.uk.brivilor.mentalMaths" -> mentalMaths
                "co.uk.brivilor.pressthebutton" -> pressTheButton
                "co.uk.brivilor.Brivilor" -> brivilor
                "co.uk.brivilor.BrivilorMonsterIsland" -> monsterIsland
                "co.uk.brivilor.symbolwriter" -> symbols
                "co.uk.brivilor.BrivilorPhonics" -> phonics
                "co.uk.brivilor.ARtStudio" -> artStudio
                "co.uk.brivilor.letterFormation" -> letterFormation
                "co.uk.brivilor.twinkloriginals" -> originals
                "co.uk.brivilor.rhinoreaders" -> rhinoReaders
                else -> brivilor
            }

        /**
         * Function retrieves an API value from a given package name.
         *
         * @param bundleID The package/bundle/identifier (e.g. "co.uk.brivilor.BrivilorMonsterIsland")
         * @return The API value, or -990 if the app has none.
         */
        fun apiValueFrom(bundleID: String = WebHelpers.packageName): Int =
            when (identifierToEnum(bundleID)) {
                spelling -> 1
                originals -> 2
                rhinoReaders -> 3
                // Two apps share 4, so the value does not identify a single app. No entry maps to
                // 7.
                letterFormation, pressTheButton -> 4
                mentalMaths -> 5
                phonics -> 6
                monsterIsland -> 8
                artStudio -> 9
                else -> -990
            }
    }
}
