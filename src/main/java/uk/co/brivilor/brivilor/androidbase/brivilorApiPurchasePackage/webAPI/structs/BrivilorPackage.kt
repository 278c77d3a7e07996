/*
 * Maps a subscription name to a package tier by exact, case-sensitive matching. For example,
 * "Extra Bundle" gives extra, but "extra bundle" gives free. Any unmatched name falls to free, so
 * this mapping never yields unknown.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

enum class BrivilorPackage() {
    admin,
    free,
    core,
    extra,
    ultimate,
    unknown;

    companion object {
        private val coreKey = "Core Bundle"
        private val extraKey = "Extra Bundle"
        private val ultimateKey = "Ultimate Bundle"
        private val administratorKey = "brivilorAdministrator"

        fun packageFromSubscription(subscription: String): BrivilorPackage {
            return when (subscription) {
                coreKey -> { core }
                extraKey -> { extra }
                ultimateKey -> { ultimate }
                administratorKey -> { admin }
                else -> { free }
            }
        }
    }
}
