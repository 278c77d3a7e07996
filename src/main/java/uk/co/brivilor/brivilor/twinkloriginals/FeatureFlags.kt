/*
 * Holds mutable feature switches; free-trial info starts switched off.
 */
package uk.co.brivilor.brivilor.twinkloriginals

data class FeatureFlags (var showsFreeTrialInfo: Boolean = false)
